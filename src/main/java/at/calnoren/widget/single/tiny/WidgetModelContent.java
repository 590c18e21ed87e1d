/*
 * Captures the model, action and change flags of one TinySingleCatalogElement call so the Compose
 * runtime can run that call again with the same arguments when its recompose scope restarts.
 */
package at.calnoren.widget.single.tiny;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.glance.action.Action;

import at.calnoren.widget.model.WidgetModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class WidgetModelContent implements Function2 {
    public final Action action;
    public final int changed;
    public final WidgetModel model;

    public WidgetModelContent(WidgetModel model, Action action, int updateChangedFlags) {
        this.model = model;
        this.action = action;
        this.changed = updateChangedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        ((Number)changedArg).intValue();
        // The runtime's own flag argument is unboxed but not used; the flags come from the stored
        // value with bit 1 set, which asks the restarted call to run rather than skip.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        TinySingleCatalogElementKt.TinySingleCatalogElement(this.model, this.action, composer, flags);
        return Unit.INSTANCE;
    }
}
