/*
 * Wraps a catalog element as a row item for the sort settings list by passing every constructor
 * argument unchanged to CatalogElementViewModel, adding no state or behavior of its own.
 */
package at.calnoren.gui.activity.settings.sort;

import androidx.compose.runtime.internal.StabilityInferred;

import at.calnoren.gui.activity.home.catalogelement.CatalogElementViewModel;
import at.calnoren.gui.activity.home.catalogelement.emptystate.EmptyStateAdapter;
import at.calnoren.gui.activity.home.catalogelement.list.CatalogElementListAdapter;
import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCCatalogElementType;
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCatalogElement;

@StabilityInferred(parameters = 0)
public final class SortCatalogElementItem extends CatalogElementViewModel {
    public SortCatalogElementItem(MPCCatalogElement element,
            CatalogElementListAdapter.OnCatalogElementClickListener onCatalogElementClickListener,
            MPCCatalogElementType cardType, EmptyStateAdapter.ClickListener emptyStateListener, int position) {
        // Arguments reach the parent in the order received. SortCatalogElementViewModel passes
        // null for both listeners and the card type, so this item is never wired to clicks from
        // there.
        super(element, onCatalogElementClickListener, cardType, emptyStateListener, position);
    }
}
