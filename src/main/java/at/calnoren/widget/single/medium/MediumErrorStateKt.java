/*
 * Composes the medium widget's error state inside a restart group. MediumErrorState works out from
 * the change flags whether the size changed. It then either skips, or composes MPWidget with the
 * given size and a remembered MediumErrorStateContent. On exit it registers a
 * MediumErrorStateWrapper so the group can be re-run on its own.
 */
package at.calnoren.widget.single.medium;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.glance.GlanceModifier;

import at.calnoren.widget.ui.MPWidget;
import at.calnoren.widget.ui.WidgetSize;

/* compiled from: MediumErrorState.kt */
public final class MediumErrorStateKt {
    @ComposableTarget(applier = "androidx.glance.GlanceComposable")
    public static final void MediumErrorState(WidgetSize size, GlanceModifier modifier, Composer $composer, int i) {
        GlanceModifier glanceModifier;
        Composer groupComposer = $composer.startRestartGroup(-1740749361);
        int dirty = i;
        // When bits 1 and 2 of i are unset, the caller gave no change info for size, so the
        // composer compares its ordinal: 4 marks the size as changed and 2 as unchanged.
        if ((i & 6) == 0) {
            dirty |= groupComposer.changed(size.ordinal()) ? 4 : 2;
        }
        int flags = dirty | 48;
        // Mask 19 reads bit 0, the size bit and the modifier bit. Size unchanged: 2|48 = 50 and
        // 50&19 = 18, so the group skips if the composer allows it. Size changed: 4|48 = 52 and
        // 52&19 = 16, so the group composes.
        if (!(((flags & 19) != 18) || !groupComposer.getSkipping())) {
            groupComposer.skipToGroupEnd();
            glanceModifier = modifier;
        } else {
            int sizeFlags = (flags << 3) & 112;
            // The modifier always falls back to its default when composing
            modifier = GlanceModifier.Companion;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1740749361, flags, -1, "at.calnoren.widget.single.medium.MediumErrorState (MediumErrorState.kt:10)");
            }
            MPWidget.MPWidget(GlanceModifier.Companion, size, true, ComposableLambdaKt.rememberComposableLambda(-1998458810, true, new MediumErrorStateContent(modifier), groupComposer, 54), groupComposer, 3456 | sizeFlags, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            glanceModifier = modifier;
        }
        ScopeUpdateScope endRestartGroup = groupComposer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new MediumErrorStateWrapper(size, glanceModifier, i));
        }
    }
}
