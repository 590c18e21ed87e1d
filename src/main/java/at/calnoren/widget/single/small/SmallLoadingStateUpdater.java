/*
 * Re-enters showSmallLoadingState with the size, modifier and flags captured when the restart
 * group closed.
 */
package at.calnoren.widget.single.small;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.glance.GlanceModifier;

import at.calnoren.widget.ui.WidgetSize;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Restarts the small loading state composable on recomposition. */
public final class SmallLoadingStateUpdater implements Function2<Composer, Integer, Unit> {
    public final WidgetSize $state;
    public final GlanceModifier $modifier;
    /**
     * The flags the first call received, before composer.changed filled in the size bits.
     */
    public final int $$changed;

    public SmallLoadingStateUpdater(WidgetSize widgetSize, GlanceModifier glanceModifier, int i) {
        this.$state = widgetSize;
        this.$modifier = glanceModifier;
        this.$$changed = i;
    }

    @Override
    public final Unit invoke(Composer composer, Integer i) {
        // ORing 1 sets the force bit, so i2 is odd and can never equal the skip pattern 18; the
        // rerun always draws.
        SmallLoadingStateKt.showSmallLoadingState(this.$state, this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
