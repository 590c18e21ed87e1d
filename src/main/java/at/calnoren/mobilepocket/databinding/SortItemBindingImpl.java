/*
 * Concrete binding that copies a SortCatalogElementViewModel into an included catalog element
 * binding, a title and a selection icon. mDirtyFlags gets 0x1 when the included binding reports a
 * change, 0x2 from setItem and 0x4 from invalidateAll, each set under the lock. executeBindings
 * refreshes the row's own views only for 0x2 or 0x4, but always runs the included binding's pass.
 * Invalidation, pending checks and the lifecycle owner are also passed on to the included binding.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import at.calnoren.gui.widget.MPTextView;

public final class SortItemBindingImpl extends at.calnoren.mobilepocket.databinding.SortItemBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // Four binding slots: the included cell_catalog_element layout sits inside the root (slot
        // 0) and takes slot 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"cell_catalog_element"},
            new int[] {3},
            new int[] {at.calnoren.mobilepocket.LayoutIds.cell_catalog_element});
    }

    public long mDirtyFlags;
    public SortItemBindingImpl(DataBindingComponent bindingComponent, View root, CatalogElementBinding cellCatalogElement, MPTextView titleView, ImageView iconView) {
        super(bindingComponent, root, cellCatalogElement, titleView, iconView);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: 0x4 lies inside the 0x6 mask in executeBindings, so a
                // full invalidation refreshes all three row views.
                mDirtyFlags = 0x4L;
        }
        cellCatalogElement.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The row counts as pending while its included binding still has work, even when its own
        // flags are clear.
        if (cellCatalogElement.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 12 is the id setItem reports. A value of another type throws ClassCastException; null
        // is allowed, and it leaves the element and title null and hides the icon.
        if (12 == variableId) {
            setItem((at.calnoren.gui.activity.settings.sort.SortCatalogElementViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable at.calnoren.gui.activity.settings.sort.SortCatalogElementViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Hands the same owner to the included binding so that it observes with that owner as
        // well.
        cellCatalogElement.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCellCatalogElement((at.calnoren.mobilepocket.databinding.CatalogElementBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCellCatalogElement(at.calnoren.mobilepocket.databinding.CatalogElementBinding CellCatalogElement, int fieldId) {
        // field id 0 stands for a change of all properties
        if (fieldId == 0) {
            synchronized(this) {
                    // Sets only bit 0x1, which lies outside the 0x6 mask, so the row's own views
                    // stay as they are and just the included binding's pass picks up the change.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        int itemShowIndicationOfCurrentSelectionAndroidViewViewGONEAndroidViewViewVISIBLE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxItemShowIndicationOfCurrentSelection = false;
        java.lang.String itemName = null;
        java.lang.Boolean itemShowIndicationOfCurrentSelection = null;
        at.calnoren.gui.activity.settings.sort.SortCatalogElementItem itemCatalogElement = null;
        synchronized(this) {
            // The flags are read and cleared in one locked step, so a setItem arriving during a
            // pass schedules a fresh pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        at.calnoren.gui.activity.settings.sort.SortCatalogElementViewModel item = mItem;

        if ((dirtyFlags & 0x6L) != 0) {

                // A null item leaves the enabled flag null, and safeUnbox turns that into false.
                if (item != null) {
                    // read item.catalogElement
                    itemCatalogElement = item.item;
                    // read item.name
                    itemName = item.displayName;
                    // read item.showIndicationOfCurrentSelection
                    itemShowIndicationOfCurrentSelection = item.enabled;
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(item.showIndicationOfCurrentSelection)
                androidxDatabindingViewDataBindingSafeUnboxItemShowIndicationOfCurrentSelection = androidx.databinding.ViewDataBinding.safeUnbox(itemShowIndicationOfCurrentSelection);
            if((dirtyFlags & 0x6L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxItemShowIndicationOfCurrentSelection) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(item.showIndicationOfCurrentSelection) ? View.VISIBLE : View.GONE
                itemShowIndicationOfCurrentSelectionAndroidViewViewGONEAndroidViewViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxItemShowIndicationOfCurrentSelection) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.cellCatalogElement.setCatalogElement(itemCatalogElement);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemName);
            // Example: item.enabled of TRUE shows the icon, while FALSE or null gives GONE, so the
            // icon takes no space in the row.
            this.iconView.setVisibility(itemShowIndicationOfCurrentSelectionAndroidViewViewGONEAndroidViewViewVISIBLE);
        }
        // This runs outside the 0x6 check, so a change reported only by the included binding (bit
        // 0x1) still reaches its views.
        executeBindingsOn(cellCatalogElement);
    }
}
