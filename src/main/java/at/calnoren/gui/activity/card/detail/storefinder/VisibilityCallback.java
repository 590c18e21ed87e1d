/*
 * Forwards a Boolean argument into the store finder view model's search visibility and returns
 * Unit.
 */
package at.calnoren.gui.activity.card.detail.storefinder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/*
 * Located in the at.calnoren.gui.activity.card.detail.storefinder
 */
public final class VisibilityCallback implements Function1 {
    public final StoreFinderViewModel host;

    public VisibilityCallback(StoreFinderViewModel storeFinderViewModel) {
        this.host = storeFinderViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        // Unboxing throws NullPointerException on a null argument, and the cast throws
        // ClassCastException for a non-Boolean.
        boolean booleanValue = (Boolean) obj;
        this.host.setSearchVisible(booleanValue);
        return Unit.INSTANCE;
    }
}
