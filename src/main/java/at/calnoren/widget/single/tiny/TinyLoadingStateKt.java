/*
 * Draws the tiny loading state: MPWidget wraps a remembered TinyLoadingContent lambda. This
 * happens inside a restart group that skips when the flags allow and registers
 * TinyLoadingStateUpdater to rerun it.
 */
package at.calnoren.widget.single.tiny;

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

public final class TinyLoadingStateKt {
    @SuppressLint("RestrictedApi")
    @ComposableTarget(applier = "androidx.glance.GlanceComposable")
    public static final void showTinyLoadingState(WidgetSize widgetSize, GlanceModifier glanceModifier, Composer composer, int i) {
        GlanceModifier glanceModifier2 = glanceModifier;
        Composer startRestartGroup = composer.startRestartGroup(-999098954);
        // 0x30 sets bits 4 and 5, the modifier's slot, on every call. The size bits come from the
        // caller or from composer.changed.
        int i2 = ((i & 6) == 0 ? (startRestartGroup.changed(widgetSize.ordinal()) ? 4 : 2) | i : i) | 0x30;
        // With i = 0, an unchanged size gives i2 = 50 and 50 & 19 = 18, so the body may be
        // skipped. A changed size gives 52 & 19 = 16, so the body runs. A set force bit always
        // makes the result odd.
        if (((i2 & 19) != 18) || !startRestartGroup.getSkipping()) {
            glanceModifier2 = GlanceModifier.Companion;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-999098954, i2, -1, "at.calnoren.widget.single.tiny.TinyLoadingState (TinyLoadingState.kt:21)");
            }
            MPWidget.MPWidget(GlanceModifier.Companion, widgetSize, false, ComposableLambdaKt.rememberComposableLambda(-132328979, true, new TinyLoadingContent(glanceModifier2), startRestartGroup, 54), startRestartGroup, i2 << 3 & 0x70 | 0xd80, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new TinyLoadingStateUpdater(widgetSize, glanceModifier2, i));
        }
    }
}
