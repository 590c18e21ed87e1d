/*
 * Binds an InsuranceKindViewModel's kindItems list to the inherited insuranceEditList
 * RecyclerView. A caller hands over the view model through setVariable or setViewModel, which sets
 * a dirty bit and requests a rebind. executeBindings later copies and clears the bits under the
 * object lock and, if either bit is set, installs a list adapter that uses the selectable item
 * binding and an async differ. No observers are registered and onFieldChange always returns false,
 * so edits inside kindItems cause no rebind on their own; a new setViewModel call or invalidateAll
 * is needed.
 */
package at.calnoren.mobilepocket.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.RecyclerView;

import at.calnoren.gui.activity.insurance.createedit.InsuranceKindViewModel;
import at.calnoren.mobilepocket.ViewIds;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass;
import at.calnoren.utils.databinding.ComparableDiffCallback;
import at.calnoren.utils.databinding.ComparableViewModel;
import at.calnoren.utils.databinding.ItemBindings;

import java.util.ArrayList;

public final class ActionBarListBinding extends InsuranceEditBinding  {

    /**
     * Maps the action_bar view id to binding slot 2; nothing else in this class reads it.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.action_bar, 2);
    }

    // state
    public long mDirtyFlags;

    public ActionBarListBinding(DataBindingComponent bindingComponent, View root, ToolbarBinding toolbar, RecyclerView itemList) {
        super(bindingComponent, root, toolbar, itemList);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x2 is the invalidate-all bit, and executeBindings tests
            // the mask 0x3, so this bit alone forces the adapter to be set again.
            mDirtyFlags = 0x2L;
        }

        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 12 is accepted; any other id returns false. The cast is unchecked, so a
        // non-InsuranceKindViewModel object with id 12 throws ClassCastException.
        if (12 == variableId) {
            setViewModel((InsuranceKindViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable InsuranceKindViewModel ViewModel) {
        // The field is written outside the lock, but the dirty bit is set inside it, so
        // executeBindings sees the bit together with the latest mViewModel it reads afterwards.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // Copying and zeroing the flags under the lock means a setViewModel call that runs during
        // binding sets a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InsuranceKindViewModel viewModel = mViewModel;
        ArrayList<ComparableViewModel> viewModelKindItems = null;
        OnItemBindClass<ComparableViewModel> bindingCollectionAdapterItemBindingOfComparableViewModel1 = null;

        // The outer and inner tests use the same 0x3 mask, so once the outer branch is entered the
        // selectable binding is always chosen.
        if ((dirtyFlags & 0x3L) != 0) {


            if ((dirtyFlags & 0x3L) != 0) {

                bindingCollectionAdapterItemBindingOfComparableViewModel1 = ItemBindings.selectableBinding;
            }

            // With a null view model, viewModelKindItems stays null and a null list is handed to
            // setAdapter.
            if (viewModel != null) {
                // read viewModel.kindItems
                viewModelKindItems = viewModel.kindItems;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ItemBinding itemBinding = ItemBinding.of(bindingCollectionAdapterItemBindingOfComparableViewModel1);
            ItemBinding<ComparableViewModel> singleItemBinding = ItemBindings.singleItemBinding;
            // A new AsyncDifferConfig backed by ComparableDiffCallback is built on every pass, so
            // list changes are diffed on a background thread. The three nulls leave item ids, view
            // holder factory and adapter at their library defaults.
            BindingRecyclerViewAdapters.setAdapter(this.insuranceEditList, itemBinding, (java.util.List) viewModelKindItems, null, null, null, new AsyncDifferConfig.Builder<>(new ComparableDiffCallback()).build());
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
