/*
 * Draws the tiny error state by passing the static content in TinyErrorStateLambda to MPWidget.
 * This happens inside a Compose restart group that can skip the body and that
 * TinyErrorStateUpdater can rerun.
 */
package at.calnoren.widget.single.tiny;

import android.annotation.SuppressLint;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.glance.GlanceModifier;

import at.calnoren.widget.ui.MPWidget;
import at.calnoren.widget.ui.WidgetSize;

public final class TinyErrorStateKt {
    @SuppressLint("RestrictedApi")
    @ComposableTarget(applier = "androidx.glance.GlanceComposable")
    public static final void showTinyErrorState(WidgetSize widgetSize, GlanceModifier glanceModifier, Composer composer, int i) {
        GlanceModifier glanceModifier2 = glanceModifier;
        int i2;
        Composer startRestartGroup = composer.startRestartGroup(-2115371826);
        // When the caller leaves the size bits empty, the composer decides: 4 if the ordinal
        // changed since the last pass, 2 if not.
        if ((i & 6) == 0) {
            i2 = (startRestartGroup.changed(widgetSize.ordinal()) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if (((i2 & 3) != 2) || !startRestartGroup.getSkipping()) {
            // When the body runs, the passed modifier is replaced by GlanceModifier.Companion, and
            // that is the value the updater captures. A skipped pass keeps the caller's modifier.
            glanceModifier2 = GlanceModifier.Companion;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2115371826, i2, -1, "at.calnoren.widget.single.tiny.TinyErrorState (TinyErrorState.kt:20)");
            }
            MPWidget.MPWidget(GlanceModifier.Companion, widgetSize, false, TinyErrorStateLambda.content, startRestartGroup, i2 << 3 & 0x70 | 0xd80, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            // Captures the original i, not i2.
            endRestartGroup.updateScope(new TinyErrorStateUpdater(widgetSize, glanceModifier2, i));
        }
    }
}
