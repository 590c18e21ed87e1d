/*
 * Draws the small loading state: MPWidget frames a remembered SmallLoadingContent lambda built for
 * the current modifier. This happens inside a restart group that can skip the call or rerun it
 * through SmallLoadingStateUpdater.
 */
package at.calnoren.widget.single.small;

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

public final class SmallLoadingStateKt {
    @SuppressLint("RestrictedApi")
    @ComposableTarget(applier = "androidx.glance.GlanceComposable")
    public static final void showSmallLoadingState(WidgetSize widgetSize, GlanceModifier glanceModifier, Composer composer, int i) {
        GlanceModifier glanceModifier2 = glanceModifier;
        Composer startRestartGroup = composer.startRestartGroup(-1472371569);
        // The size flags come from the caller or from composer.changed, and 0x30 is always ORed
        // into the modifier's slot (bits 4 to 6).
        int i2 = ((i & 6) == 0 ? (startRestartGroup.changed(widgetSize.ordinal()) ? 4 : 2) | i : i) | 0x30;
        // Mask 19 tests the force bit, the unchanged-size bit and bit 4. With i = 0 and an
        // unchanged ordinal, i2 = 50 and 50 & 19 = 18, so the body may be skipped. A changed
        // ordinal gives 52 & 19 = 16, and the body runs.
        if (((i2 & 19) != 18) || !startRestartGroup.getSkipping()) {
            glanceModifier2 = GlanceModifier.Companion;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1472371569, i2, -1, "at.calnoren.widget.single.small.SmallLoadingState (SmallLoadingState.kt:21)");
            }
            MPWidget.MPWidget(GlanceModifier.Companion, widgetSize, false, ComposableLambdaKt.rememberComposableLambda(-871429896, true, new SmallLoadingContent(glanceModifier2), startRestartGroup, 54), startRestartGroup, i2 << 3 & 0x70 | 0xd80, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new SmallLoadingStateUpdater(widgetSize, glanceModifier2, i));
        }
    }
}
