/*
 * Replays MediumErrorState for a recompose scope. It stores the size, the modifier and the
 * original change flags, and invoke calls MediumErrorState again with a new Composer.
 */
package at.calnoren.widget.single.medium;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.glance.GlanceModifier;

import at.calnoren.widget.ui.WidgetSize;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MediumErrorStateWrapper implements Function2 {
    public final GlanceModifier $modifier;
    public final int $rowFor;
    public final WidgetSize $size;

    public MediumErrorStateWrapper(WidgetSize widgetSize, GlanceModifier glanceModifier, int changed) {
        this.$size = widgetSize;
        this.$modifier = glanceModifier;
        this.$rowFor = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // OR-ing 1 sets the force bit so the replay does not skip. updateChangedFlags then
        // rewrites the stored flags for a re-run.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$rowFor | 1);
        MediumErrorStateKt.MediumErrorState(this.$size, this.$modifier, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
