/*
 * Reruns SmallSingleCatalogElement with the model, action and original flags it captured, when the
 * runtime restarts that call.
 */
package at.calnoren.widget.single.small;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.glance.action.Action;

import at.calnoren.widget.model.WidgetModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Restarts the small single catalog element composable on recomposition. */
public final class SmallSingleCatalogUpdater implements Function2<Composer, Integer, Unit> {
    public final WidgetModel $model;
    public final Action $action;
    public final int $$changed;

    public SmallSingleCatalogUpdater(WidgetModel widgetModel, Action action, int i) {
        this.$model = widgetModel;
        this.$action = action;
        this.$$changed = i;
    }

    @Override
    public final Unit invoke(Composer composer, Integer i) {
        // The | 1 sets the force bit, which the Compose skip test treats as a reason to run the
        // body. updateChangedFlags rewrites the per-argument bits for the new call.
        SmallSingleCatalogElementKt.SmallSingleCatalogElement(this.$model, this.$action, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
