/*
 * Data binding for the store finder screen, driven by a StoreFinderViewModel with refreshing and
 * empty LiveData plus an observable items list. The constructor maps the inflated views, clears
 * their binding tags and calls invalidateAll. setViewModel and the three observer callbacks each
 * set one dirty bit and request a rebind. executeBindings swaps the bits out under the lock and
 * reruns only the groups whose mask they hit: the refresh indicator, the list adapter, or the
 * title and list visibility.
 */
package at.calnoren.mobilepocket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import at.calnoren.gui.activity.card.detail.storefinder.StoreFinderViewModel;
import at.calnoren.gui.widget.MPSwipeRefreshLayout;
import at.calnoren.gui.widget.MPTextView;
import at.calnoren.mobilepocket.ViewIds;
import at.calnoren.utils.databinding.BindingAdapters;
import at.calnoren.utils.databinding.ComparableViewModel;
import at.calnoren.utils.databinding.ItemBindings;

public final class StoreFinderBinding2 extends StoreFinderBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        // The included action bar is found by id and stored at slot 4 of the mapped bindings.
        sViewsWithIds.put(ViewIds.action_bar, 4);
    }
    // views
    @NonNull
    public final RecyclerView recyclerView;

    public StoreFinderBinding2(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings walks the view tree into an array of five slots, 0 to 4, which the private
        // constructor unpacks.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5,
                null, sViewsWithIds));
    }
    private StoreFinderBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root, 
            @NonNull Object[] bindings) {
        // Slot 4 holds the included toolbar's root, wrapped through ToolbarBinding.bind, or null
        // when no view was mapped there. Slot 1 is the title text and slot 2 the refresh layout.
        super(bindingComponent, root, 
            (bindings[4] != null) ? ToolbarBinding.bind((View) bindings[4]) : null
            , (MPTextView) bindings[1]
            , (MPSwipeRefreshLayout) bindings[2]
            );
        // The tags only marked views for mapBindings and are cleared now that the views are held
        // directly.
        this.titleText.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit 0x10 in place of the all-ones initial value, so the first
        // executeBindings fills every view.
        invalidateAll();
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
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 12: id of the view model variable
        if (12 == variableId) {
            setViewModel((StoreFinderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable StoreFinderViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the refreshing LiveData, slot 1 the items list and slot 2 the empty LiveData,
        // matching the registrations made in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRefreshing((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelItems((me.tatarka.bindingcollectionadapter2.collections.DiffObservableList) object, fieldId);
            case 2 :
                return onChangeViewModelEmpty((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRefreshing(MutableLiveData<Boolean> ViewModelRefreshing, int fieldId) {
        // Only field id 0, the whole-value change, marks the refreshing bit. Returning true makes
        // the base class request a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
}
    private boolean onChangeViewModelItems(me.tatarka.bindingcollectionadapter2.collections.DiffObservableList ViewModelItems, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
}
    private boolean onChangeViewModelEmpty(MutableLiveData<Boolean> ViewModelEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x4L;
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
        boolean viewModelEmpty = false;
        me.tatarka.bindingcollectionadapter2.collections.DiffObservableList viewModelItems = null;
        boolean viewModelRefreshing = false;
        me.tatarka.bindingcollectionadapter2.ItemBinding<ComparableViewModel> viewModelItemsToItemBindingValue = null;
        LiveData<Boolean> viewModelRefreshing1 = null;
        StoreFinderViewModel viewModel = this.mViewModel;
        LiveData<Boolean> viewModelEmpty1 = null;

        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 is the refreshing bit 0x1 plus the view model bit 0x8 and the full-refresh bit
            // 0x10. The masks 0x1a and 0x1c combine those same two bits with 0x2 and 0x4.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.refreshing
                        viewModelRefreshing1 = viewModel.refreshing;
                    }
                    // Re-registering moves the observer to the current LiveData, or removes it
                    // when the view model is null.
                    updateLiveDataRegistration(0, viewModelRefreshing1);

                    // read viewModel.refreshing.getValue()
                    viewModelRefreshing = ViewDataBinding.safeUnbox(viewModelRefreshing1 != null ? viewModelRefreshing1.getValue() : null);
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.items
                        viewModelItems = viewModel.items;
                    }
                    // The items list is watched through the observable registration, not a
                    // LiveData one, and its changes come back as localFieldId 1.
                    updateRegistration(1, viewModelItems);
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.empty
                        viewModelEmpty1 = viewModel.empty;
                    }
                    updateLiveDataRegistration(2, viewModelEmpty1);

                    // read viewModel.empty.getValue()
                    viewModelEmpty = ViewDataBinding.safeUnbox(viewModelEmpty1 != null ? viewModelEmpty1.getValue() : null);
            }
        }

        // The item binding is a fixed shared value, fetched only when the list adapter is about to
        // be set.
        if ((dirtyFlags & 0x1aL) != 0) {
                // read ItemBindings.singleItemBinding
                viewModelItemsToItemBindingValue = ItemBindings.singleItemBinding;
        }
        // Example: when only empty fires, the bits are 0x4. 0x4 & 0x1c is nonzero while 0x4 & 0x19
        // and 0x4 & 0x1a are zero, so only these two visibility calls run.
        if ((dirtyFlags & 0x1cL) != 0) {
            BindingAdapters.setBooleanVisibility(this.titleText, viewModelEmpty);
            BindingAdapters.setInvertedBooleanVisibility(this.recyclerView, viewModelEmpty);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // The adapter is built from the shared item binding and the current list, and the four
            // trailing nulls leave the remaining adapter options unset.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemsToItemBindingValue, viewModelItems, null, null, null, null);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // With no view model or no value, safeUnbox gives false, so the refresh indicator is
            // turned off.
            this.refreshLayout.setRefreshing(viewModelRefreshing);
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.refreshing
        flag 1 (0x2L): viewModel.items
        flag 2 (0x4L): viewModel.empty
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
