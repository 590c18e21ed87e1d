/*
 * Replays MediumLoadingState for a recompose scope. It keeps the size, the modifier and the
 * caller's original change flags, and invoke calls MediumLoadingState again with a new Composer.
 */
package at.calnoren.widget.single.medium;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.glance.GlanceModifier;

import at.calnoren.widget.ui.WidgetSize;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MediumLoadingStateWrapper implements Function2 {
    public final GlanceModifier $modifier;
    public final int $rowFor;
    public final WidgetSize $size;

    public MediumLoadingStateWrapper(WidgetSize widgetSize, GlanceModifier glanceModifier, int changed) {
        this.$size = widgetSize;
        this.$modifier = glanceModifier;
        this.$rowFor = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Bit 0 forces the replay through the skip check in MediumLoadingState. updateChangedFlags
        // rewrites the stored per-argument bits for the re-run.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$rowFor | 1);
        MediumLoadingStateKt.MediumLoadingState(this.$size, this.$modifier, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
