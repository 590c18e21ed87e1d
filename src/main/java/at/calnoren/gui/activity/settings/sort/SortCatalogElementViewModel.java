/*
 * Holds what one row of the sort list shows: the element's display name, an item built from the
 * element, and an enabled flag, all fixed at construction.
 */
package at.calnoren.gui.activity.settings.sort;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;

import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCatalogElement;

@StabilityInferred(parameters = 0)
public final class SortCatalogElementViewModel extends ViewModel {
    public final String displayName;
    public final SortCatalogElementItem item;
    public final Boolean enabled;

    public SortCatalogElementViewModel(MPCCatalogElement element, Boolean enabled) {
        displayName = element.catalogElementDisplayName();
        SortCatalogElementItem newItem = new SortCatalogElementItem(element, null, null, null, 14);
        // The item is flagged as loading before it is stored, with null listeners and card type
        // and the same position 14 for every row.
        newItem.isLoading = true;
        item = newItem;
        this.enabled = enabled;
    }
}
