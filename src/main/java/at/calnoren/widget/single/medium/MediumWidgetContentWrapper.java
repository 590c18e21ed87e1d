/*
 * Replays MediumSingleCatalogElementKt.MediumSingleCatalogElement for a recompose scope. It stores
 * the widget model, the Action and the caller's original change flags in $rowFor. invoke repeats
 * the call with a new Composer and the same model and action.
 */
package at.calnoren.widget.single.medium;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.glance.action.Action;

import at.calnoren.widget.model.WidgetModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MediumWidgetContentWrapper implements Function2 {
    public final WidgetModel $widget;
    public final Action $action;
    public final int $rowFor;

    public MediumWidgetContentWrapper(WidgetModel widgetModel, Action action, int changed) {
        this.$widget = widgetModel;
        this.$action = action;
        this.$rowFor = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Bit 0 forces the repeated call to compose rather than skip. updateChangedFlags rewrites
        // the remaining flag bits for the re-run.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$rowFor | 1);
        final WidgetModel widgetModel = this.$widget;
        final Action action = this.$action;
        MediumSingleCatalogElementKt.MediumSingleCatalogElement(widgetModel, action, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
