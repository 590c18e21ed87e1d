/*
 * A subclass that adds no state or behaviour of its own, so it differs from
 * CatalogElementViewModel only in type.
 */
package at.calnoren.gui.activity.home.catalogelement.emptystate;

import androidx.annotation.Nullable;
import androidx.compose.runtime.internal.StabilityInferred;

import at.calnoren.gui.activity.home.catalogelement.CatalogElementViewModel;
import at.calnoren.gui.activity.home.catalogelement.list.CatalogElementListAdapter.OnCatalogElementClickListener;
import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCCatalogElementType;
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCatalogElement;

@StabilityInferred(parameters = 0)
public final class EmptyStateViewModel extends CatalogElementViewModel {
    /**
     * All five arguments, mask included, go straight to the parent; for example, defaults 1 drops
     * element, so the image comes from the type if one is given.
     */
    public EmptyStateViewModel(@Nullable MPCCatalogElement element, @Nullable OnCatalogElementClickListener listener, @Nullable MPCCatalogElementType catalogElementType, @Nullable EmptyStateAdapter.ClickListener listener1, int defaults) {
        super(element, listener, catalogElementType, listener1, defaults);
    }
}
