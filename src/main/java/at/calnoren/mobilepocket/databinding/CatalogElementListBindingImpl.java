/*
 * Concrete binding for the catalog-element list screen that does only bookkeeping. executeBindings
 * clears the dirty flag, invalidateAll sets it and schedules a rebind, and hasPendingBindings
 * reports it. The static map pairs seven view ids with binding indices 2 through 8. setVariable
 * reports any variable as accepted, and onFieldChange never asks for a rebind.
 */
package at.calnoren.mobilepocket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import at.calnoren.gui.activity.home.HomeSwipeRefreshLayout;
import at.calnoren.gui.activity.home.catalogelement.emptystate.CatalogElementsEmptyStateFullscreenView;
import at.calnoren.gui.activity.home.item.ItemsBottomView;
import at.calnoren.mobilepocket.ViewIds;

@SuppressWarnings("unused")
public final class CatalogElementListBindingImpl extends CatalogElementListBinding {
    @Nullable
    public static final SparseIntArray viewIds;
    /**
     * Only bit 0x1 is used, and only invalidateAll sets it; no variable or field change touches
     * it.
     */
    public long dirtyFlags;

    public CatalogElementListBindingImpl(DataBindingComponent bindingComponent, View root, CatalogElementsEmptyStateFullscreenView emptyStateView, RecyclerView recyclerView, ButtonLayoutBinding includedBinding, CoordinatorLayout coordinator, ItemsBottomView bottomView, FrameLayout loadingContainer, FrameLayout contentContainer, HomeSwipeRefreshLayout refreshLayout) {
        super(bindingComponent, root, emptyStateView, recyclerView, includedBinding, coordinator, bottomView, loadingContainer, contentContainer, refreshLayout);
    }

    static {
        viewIds = new SparseIntArray();
        viewIds.put(ViewIds.catalog_element_list_catalog_element_search_empty_state, 2);
        viewIds.put(ViewIds.app_bar_layout, 3);
        viewIds.put(ViewIds.swipe_refresh_layout, 4);
        viewIds.put(ViewIds.layout_catalog_element_loading_state_fullscreen, 5);
        viewIds.put(ViewIds.catalog_element_list, 6);
        viewIds.put(ViewIds.catalog_element_empty_state_screen, 7);
        viewIds.put(ViewIds.items_view, 8);
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound here, so a pass only drops the pending flag.
            dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id, known or not, yields true, and the value is discarded.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so no change notification leads to a rebind.
        return false;
    }
}
