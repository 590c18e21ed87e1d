/*
 * Draws the small error state by passing the static error content in SmallErrorStateLambda to the
 * shared MPWidget frame. It opens a Compose restart group, skips the body when the flags allow,
 * and registers ComposeDelegate so the runtime can call it again.
 */
package at.calnoren.widget.single.small;

import android.annotation.SuppressLint;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.glance.GlanceModifier;

import at.calnoren.widget.configuration.view.ComposeDelegate;
import at.calnoren.widget.ui.MPWidget;
import at.calnoren.widget.ui.WidgetSize;

public final class SmallErrorStateKt {
    @SuppressLint("RestrictedApi")
    @ComposableTarget(applier = "androidx.glance.GlanceComposable")
    public static final void showSmallErrorState(WidgetSize widgetSize, GlanceModifier glanceModifier, Composer composer, int i) {
        GlanceModifier glanceModifier2 = glanceModifier;
        int i2;
        Composer startRestartGroup = composer.startRestartGroup(-1069374425);
        if ((i & 6) == 0) {
            i2 = (startRestartGroup.changed(widgetSize.ordinal()) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        // Skips only if the size is flagged unchanged and the force bit is clear. With i = 0 and
        // an unchanged ordinal, i2 = 2 and 2 & 3 = 2, so the body may be skipped. A changed
        // ordinal gives 4 & 3 = 0, so the body runs.
        if (((i2 & 3) != 2) || !startRestartGroup.getSkipping()) {
            glanceModifier2 = GlanceModifier.Companion;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1069374425, i2, -1, "at.calnoren.widget.single.small.SmallErrorState (SmallErrorState.kt:20)");
            }
            // i2 << 3 moves the size flags into the slot of MPWidget's second argument, and 0xd80
            // adds flag bits for its third and fourth arguments.
            MPWidget.MPWidget(GlanceModifier.Companion, widgetSize, false, SmallErrorStateLambda.content, startRestartGroup, i2 << 3 & 0x70 | 0xd80, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new ComposeDelegate(i, 1, widgetSize, glanceModifier2));
        }
    }
}
