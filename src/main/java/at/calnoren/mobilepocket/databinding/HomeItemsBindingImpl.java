/*
 * Shows or hides a frame according to an item's loading LiveData. setItem sets bit 0x2, a loading
 * value change arriving through onFieldChange sets 0x1, and invalidateAll sets 0x4.
 * executeBindings takes and clears these bits under the object lock, re-registers the item's
 * loading LiveData in slot 0 and passes its unboxed value to setBooleanVisibility on firstFrame.
 * The item field, the list and the frames belong to the HomeItemFramesBinding superclass.
 */
package at.calnoren.mobilepocket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

public final class HomeItemsBindingImpl extends HomeItemFramesBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Maps the items list id to index 2 of a bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(at.calnoren.mobilepocket.ViewIds.items_list, 2);
    }

    public HomeItemsBindingImpl(DataBindingComponent bindingComponent, View root,
                                RecyclerView itemsList, FrameLayout firstLayout,
                                FrameLayout secondLayout) {
        super(bindingComponent, root, itemsList, firstLayout, secondLayout);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces all pending bits with 0x4, which still falls inside the 0x7 mask that
            // executeBindings checks.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (12 == variableId) {
            // Variable id 12 is the only one taken; the cast throws ClassCastException if another
            // type is passed.
            setItem((at.calnoren.gui.activity.home.item.ItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable at.calnoren.gui.activity.home.item.ItemViewModel Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the loading LiveData registered in executeBindings.
                return onChangeItemLoading((MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemLoading(MutableLiveData<java.lang.Boolean> ItemLoading, int fieldId) {
        switch (fieldId) {
            // Field id 0 marks a new loading value; bit 0x1 makes the next pass re-read it.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copy and clear under the lock, so bits set during binding survive for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.Boolean itemLoadingGetValue = null;
        at.calnoren.gui.activity.home.item.ItemViewModel item = mItem;
        LiveData<java.lang.Boolean> itemLoading = null;

        // Every trigger leads to the same work, so the single mask 0x7 covers a loading change, a
        // new item and invalidate-all.
        if ((dirtyFlags & 0x7L) != 0) {
                    if (item != null) {
                        // read item.loading
                        itemLoading = item.getLoading();
                    }
                    // Called even with null, so the registration follows the current item; a null
                    // item leaves itemLoading null.
                    updateLiveDataRegistration(0, itemLoading);

                    if (itemLoading != null) {
                        // read item.loading.getValue()
                        itemLoadingGetValue = itemLoading.getValue();
                    }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // safeUnbox maps a missing item, LiveData or value to false before
            // setBooleanVisibility sees it.
            at.calnoren.utils.databinding.BindingAdapters.setBooleanVisibility(this.firstFrame, androidx.databinding.ViewDataBinding.safeUnbox(itemLoadingGetValue));
        }
    }
    // dirty flag
    public long mDirtyFlags;
}
