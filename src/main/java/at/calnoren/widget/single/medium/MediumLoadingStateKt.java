/*
 * Composes the medium widget's loading state inside a restart group, in the same way as the error
 * state. It checks whether the size changed. It then skips, or composes MPWidget with the size and
 * a remembered ComposeContentLambda built from the modifier and 1. On exit it registers a
 * MediumLoadingStateWrapper so the group can be re-run.
 */
package at.calnoren.widget.single.medium;

import android.annotation.SuppressLint;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.glance.GlanceModifier;

import at.calnoren.widget.configuration.ComposeContentLambda;
import at.calnoren.widget.ui.MPWidget;
import at.calnoren.widget.ui.WidgetSize;

/* compiled from: MediumLoadingState.kt */
public final class MediumLoadingStateKt {
    @SuppressLint({"RestrictedApi"})
    @ComposableTarget(applier = "androidx.glance.GlanceComposable")
    public static final void MediumLoadingState(WidgetSize size, GlanceModifier glanceModifier, Composer $composer, int i) {
        GlanceModifier scopeModifier;
        Composer groupComposer = $composer.startRestartGroup(1725217207);
        int dirty = i;
        if ((i & 6) == 0) {
            dirty |= groupComposer.changed(size.ordinal()) ? 4 : 2;
        }
        int flags = dirty | 48;
        if (!(((flags & 19) != 18) || !groupComposer.getSkipping())) {
            groupComposer.skipToGroupEnd();
            scopeModifier = glanceModifier;
        } else {
            // Moves the size bits from the first argument slot (bits 1–3) to MPWidget's second
            // slot (bits 4–6). For example, flags of 52 give (52<<3) & 112 = 416 & 112 = 32, which
            // marks the size as changed.
            int sizeFlags = (flags << 3) & 112;
            // The modifier always falls back to its default when composing
            glanceModifier = GlanceModifier.Companion;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1725217207, flags, -1, "at.calnoren.widget.single.medium.MediumLoadingState (MediumLoadingState.kt:24)");
            }
            // 3456 is 384 + 3072, that is 3 in the slots starting at bits 7 and 10. This marks the
            // constant true and the remembered lambda as static, so MPWidget does not compare
            // them.
            MPWidget.MPWidget(GlanceModifier.Companion, size, true, ComposableLambdaKt.rememberComposableLambda(-1340059474, true, new ComposeContentLambda(glanceModifier, 1), groupComposer, 54), groupComposer, 3456 | sizeFlags, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            scopeModifier = glanceModifier;
        }
        ScopeUpdateScope endRestartGroup = groupComposer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new MediumLoadingStateWrapper(size, scopeModifier, i));
        }
    }
}
