/*
 * Callback contract for the sort screen: receive a reordered element list, and switch sorting on
 * or off.
 */
package at.calnoren.gui.activity.settings.sort;

import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCatalogElement;

import java.util.List;

public interface SortCatalogElementsListener {
    void updateElements(List<MPCCatalogElement> newOrder);

    void setSortEnabled(boolean enabled);
}
