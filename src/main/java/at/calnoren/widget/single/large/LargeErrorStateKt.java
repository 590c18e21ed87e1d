/*
 * Composable for the large widget's error state. It wraps an error text block in MPWidget at the
 * given size, skips when the size is unchanged, and registers a restart lambda so Compose can
 * redraw it with the same arguments.
 */
package at.calnoren.widget.single.large;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.glance.GlanceModifier;

import at.calnoren.widget.ui.MPWidget;
import at.calnoren.widget.ui.WidgetSize;

public final class LargeErrorStateKt {
    @ComposableTarget(applier = "androidx.glance.GlanceComposable")
    public static final void LargeErrorState(WidgetSize size, GlanceModifier modifier, Composer composer, int flags) {
        Composer startRestartGroup = composer.startRestartGroup(198747123);
        // Compares size by ordinal only when the caller gave no change bits for it, then forces
        // modifier bits 0x30; e.g. flags 0 with an unchanged size yields 0x32, and 0x32 & 0x13 =
        // 18, so the body is skipped.
        int dirty = ((flags & 6) == 0 ? (startRestartGroup.changed(size.ordinal()) ? 4 : 2) | flags : flags) | 0x30;
        if (((dirty & 0x13) != 18) || !startRestartGroup.getSkipping()) {
            // Whenever the body runs, the modifier argument is replaced by the empty companion
            // modifier before it is captured.
            modifier = GlanceModifier.Companion;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(198747123, dirty, -1,
                        "at.calnoren.widget.single.large.LargeErrorState (LargeErrorState.kt:10)");
            }
            // dirty << 3 & 0x70 moves the size bits into MPWidget's second-argument slot; e.g.
            // dirty 0x34 gives 0x20.
            MPWidget.MPWidget(GlanceModifier.Companion, size, true,
                    ComposableLambdaKt.rememberComposableLambda(-604576548, true, new StateContentLambda(modifier, 0),
                            startRestartGroup, 54),
                    startRestartGroup, dirty << 3 & 0x70 | 0xd80, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        // A null scope means there is nothing to restart.
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new LargeErrorStateLambda(size, modifier, flags));
        }
    }
}
