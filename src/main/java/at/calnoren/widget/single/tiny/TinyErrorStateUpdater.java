/*
 * Reruns showTinyErrorState for the runtime with the size, modifier and flags captured when its
 * restart group closed.
 */
package at.calnoren.widget.single.tiny;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.glance.GlanceModifier;

import at.calnoren.widget.ui.WidgetSize;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Restarts the tiny error state composable on recomposition. */
public final class TinyErrorStateUpdater implements Function2<Composer, Integer, Unit> {
    public final WidgetSize $state;
    public final GlanceModifier $modifier;
    public final int $$changed;

    public TinyErrorStateUpdater(WidgetSize widgetSize, GlanceModifier glanceModifier, int i) {
        this.$state = widgetSize;
        this.$modifier = glanceModifier;
        this.$$changed = i;
    }

    @Override
    public final Unit invoke(Composer composer, Integer i) {
        // With bit 0 forced on, i2 & 3 is 1 or 3, never the skip value 2, so the rerun always
        // calls MPWidget.
        TinyErrorStateKt.showTinyErrorState(this.$state, this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
