/*
 * Restart block that re-runs largeSingleCatalogElement with the model and action captured from the
 * previous composition. It uses the stored flags with bit 0 set and passed through
 * updateChangedFlags, and ignores the unboxed changed argument.
 */
package at.calnoren.widget.single.large;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.glance.action.Action;

import at.calnoren.widget.model.WidgetModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LargeWidgetActionLambda implements Function2 {
    public final WidgetModel model;
    public final Action action;
    public final int flags;

    public LargeWidgetActionLambda(WidgetModel model, Action action, int flags) {
        this.model = model;
        this.action = action;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // E.g. stored flags 8 become 9 before the adjustment.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        LargeSingleCatalogElementKt.largeSingleCatalogElement(model, action, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
