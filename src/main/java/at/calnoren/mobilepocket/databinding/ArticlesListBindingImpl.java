/*
 * Rebinds the articles layout from its item view model, so the title's visibility follows the
 * item's refreshing LiveData. setItem, invalidateAll and LiveData callbacks only set bits in
 * dirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock, then applies the view update.
 */
package at.calnoren.mobilepocket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import at.calnoren.gui.activity.home.item.ItemViewModel;
import at.calnoren.mobilepocket.ViewIds;
import at.calnoren.utils.databinding.BindingAdapters;

public final class ArticlesListBindingImpl extends ArticlesListBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        // Static table shared by all instances, placing the list view's id at binding slot 2.
        sViewsWithIds.put(ViewIds.articles_list, 2);
    }

    public ArticlesListBindingImpl(DataBindingComponent bindingComponent, View root,
            RecyclerView recyclerView, TextView titleView) {
        super(bindingComponent, root, recyclerView, titleView);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 stands for a full refresh and falls inside the 0x7 mask in executeBindings,
            // so the next pass reapplies everything.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 12: id of the item variable
        if (12 == variableId) {
            setItem((ItemViewModel) variable);
        }
        else {
            // Returning false tells the caller that any id other than 12 was not consumed here.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable ItemViewModel item) {
        this.mItem = item;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemRefreshing((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemRefreshing(MutableLiveData<Boolean> ItemRefreshing, int fieldId) {
        // Field id 0 is the whole-value change a LiveData observer reports. Returning true lets
        // the base class request a rebind, while false leaves the binding untouched.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
}

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LiveData<Boolean> itemRefreshing = null;
        ItemViewModel item = mItem;
        boolean itemRefreshingGet = false;

        // Any of the three bits triggers the recompute. For example, setItem leaves 0x2, and 0x2 &
        // 0x7 = 0x2, so the refreshing value is read again.
        if ((dirtyFlags & 0x7L) != 0) {

                if (item != null) {
                    // read item.refreshing
                    itemRefreshing = item.getRefreshing();
                }
                // Registering slot 0 moves the observer to the current LiveData, or drops it when
                // the item or its LiveData is null. A later change then reaches onFieldChange with
                // localFieldId 0.
                updateLiveDataRegistration(0, itemRefreshing);

                // read item.refreshing.getValue()
                itemRefreshingGet = ViewDataBinding.safeUnbox(itemRefreshing != null ? itemRefreshing.getValue() : null);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // With no item or no value, safeUnbox yields false, and that false is what the title's
            // visibility receives.
            BindingAdapters.setBooleanVisibility(this.titleView, itemRefreshingGet);
        }
    }
    // dirty flag
    public long dirtyFlags;
    /* flag mapping
        flag 0 (0x1L): item.refreshing
        flag 1 (0x2L): item
        flag 2 (0x4L): null
    flag mapping end*/
}
