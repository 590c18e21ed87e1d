/*
 * Replays a SingleCatalogElementContent call for one item when Compose restarts its scope. It
 * keeps the header size, the coordinator item and its index from the first call.
 */
package at.calnoren.widget.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import at.calnoren.widget.model.WidgetCoordinator;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NestedContent implements Function2 {
    public final WidgetCoordinator item;
    public final int changed;
    public final int index;
    public final WidgetSize header;

    public NestedContent(WidgetSize header, WidgetCoordinator item, int index, int changed) {
        this.header = header;
        this.item = item;
        this.index = index;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        ((Number)changedArg).intValue();
        // Bit 1 forces the replay to run; the incoming flag argument is unboxed and then ignored,
        // so only the stored flags reach the composable.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        SingleCatalogElementContentKt.SingleCatalogElementContent(this.header, this.item, this.index, composer, flags);
        return Unit.INSTANCE;
    }
}
