/*
 * Composable for the large widget's loading state. It places LargeLoadingStateContent inside
 * MPWidget at the given size and skips when the size is unchanged and skipping is allowed. It
 * registers LargeLoadingStateLambda so Compose can rerun it with the original arguments.
 */
package at.calnoren.widget.single.large;

import android.annotation.SuppressLint;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.glance.GlanceModifier;

import at.calnoren.widget.ui.MPWidget;
import at.calnoren.widget.ui.WidgetSize;

public final class LargeLoadingStateKt {
    @SuppressLint("RestrictedApi")
    @ComposableTarget(applier = "androidx.glance.GlanceComposable")
    public static final void LargeLoadingState(WidgetSize size, GlanceModifier modifier, Composer composer, int flags) {
        Composer startRestartGroup = composer.startRestartGroup(1176682075);
        // If the caller passed no bits for size, its ordinal decides: a change gives 4 and no
        // change gives 2; 0x30 is always ORed in for the modifier.
        int dirty = ((flags & 6) == 0 ? (startRestartGroup.changed(size.ordinal()) ? 4 : 2) | flags : flags) | 0x30;
        if (((dirty & 0x13) != 18) || !startRestartGroup.getSkipping()) {
            // The content always receives the empty companion modifier, not the caller's.
            modifier = GlanceModifier.Companion;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1176682075, dirty, -1,
                        "at.calnoren.widget.single.large.LargeLoadingState (LargeLoadingState.kt:26)");
            }
            MPWidget.MPWidget(GlanceModifier.Companion, size, true,
                    ComposableLambdaKt.rememberComposableLambda(1777623748, true, new LargeLoadingStateContent(modifier),
                            startRestartGroup, 54),
                    startRestartGroup, dirty << 3 & 0x70 | 0xd80, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        // A null scope means there is nothing to restart; otherwise the lambda reruns this
        // function with the flags first given.
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new LargeLoadingStateLambda(size, modifier, flags));
        }
    }
}
