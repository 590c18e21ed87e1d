/*
 * Binds a paged transaction list and a pull-to-refresh spinner to a ChaChingTransactionViewModel.
 * The public constructor maps the inflated view tree into a four-slot array, takes the toolbar,
 * swipe layout and list from it, creates the refresh callback and invalidates everything. Changes
 * arrive as bits in mDirtyFlags: 0x1 for the loading LiveData, 0x2 for the paged-list LiveData,
 * 0x4 for a new view model and 0x8 for invalidate-all. executeBindings reads and clears these bits
 * under the object lock and updates only the views whose masks match. A swipe reaches refresh
 * through the RefreshCallback, which launches a refresh coroutine and resets the model's paging
 * state.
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
import androidx.lifecycle.ViewModelKt;
import androidx.paging.DataSource;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.RecyclerView;

import at.calnoren.gui.widget.MPSwipeRefreshLayout;
import at.calnoren.utils.databinding.ComparableViewModel;

public final class ChachingTransactionBindingImpl extends ChachingTransactionBinding implements at.calnoren.mobilepocket.generated.callback.RefreshCallback.RefreshAction {

    /**
     * mapBindings stores views found by these ids at the given index; index 3 is where the private
     * constructor expects the toolbar root.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(at.calnoren.mobilepocket.ViewIds.action_bar, 3);
    }

    @NonNull
    public final MPSwipeRefreshLayout swipeRefresh;
    /**
     * Created with this class as its RefreshAction and attached as the swipe listener on the
     * invalidate-all pass.
     */
    @Nullable
    public final at.calnoren.mobilepocket.generated.callback.RefreshCallback mCallback1;

    public ChachingTransactionBindingImpl(@NonNull View root,
                                          @Nullable DataBindingComponent bindingComponent) {
        // Array size 4 covers indexes 0 to 3: the root LinearLayout, the swipe layout, the list
        // and the toolbar root.
        this(
            bindingComponent,
            root,
            ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                4,
                null,
                sViewsWithIds
            )
        );
    }

    private ChachingTransactionBindingImpl(DataBindingComponent bindingComponent, View root,
                                           Object[] bindings) {
        super(
            bindingComponent,
            root,
            (bindings[3] != null) ? ToolbarBinding.bind((View) bindings[3]) : null,
            (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
        ((LinearLayout) bindings[0]).setTag(null);

        this.swipeRefresh = (MPSwipeRefreshLayout) bindings[1];
        this.swipeRefresh.setTag(null);

        this.itemsList.setTag(null);
        // setRootTag lets this binding be found again from its root view.
        setRootTag(root);
        // listeners
        mCallback1 = new at.calnoren.mobilepocket.generated.callback.RefreshCallback(this);
        // The initial invalidateAll sets bit 0x8, so the first executeBindings pass also installs
        // the refresh listener.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x8 is the bit that installs the swipe listener, and the masks 0xd and 0xe both
            // contain it, so a single pass rebinds everything.
            mDirtyFlags = 0x8L;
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
        // Variable id 12 is the only one taken; other ids return false and the cast throws if
        // another type is passed.
        if (12 == variableId) {
            setChachingTransaction((at.calnoren.gui.activity.card.detail.chachingtransaction.ChaChingTransactionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setChachingTransaction(@Nullable at.calnoren.gui.activity.card.detail.chachingtransaction.ChaChingTransactionViewModel ChachingTransaction) {
        this.mChachingTransaction = ChachingTransaction;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds the loading LiveData and slot 1 the paged-list LiveData, matching
                // the updateLiveDataRegistration calls in executeBindings.
                return onChangeChachingTransactionLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeChachingTransactionPagedlist((androidx.lifecycle.LiveData<androidx.paging.PagedList<java.lang.Object>>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeChachingTransactionLoading(
        LiveData<Boolean> ChachingTransactionLoading,
        int fieldId) {
        switch (fieldId) {
            // A value change of the loading LiveData marks bit 0x1, which only the 0xd mask
            // (loading, model, invalidate-all) reads.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeChachingTransactionPagedlist(
        LiveData<PagedList<Object>> ChachingTransactionPagedlist,
        int fieldId) {
        switch (fieldId) {
            // A new paged list marks bit 0x2, which the 0xe mask reads to rebind the adapter.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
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
            mDirtyFlags = 0;
        }
        boolean chachingTransactionLoadingGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> chachingTransactionLoading = null;
        androidx.paging.PagedList chachingTransactionPagedlistGetValue = null;
        at.calnoren.gui.activity.card.detail.chachingtransaction.ChaChingTransactionViewModel chachingTransaction = mChachingTransaction;
        androidx.lifecycle.LiveData<androidx.paging.PagedList<java.lang.Object>> chachingTransactionPagedlist = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding<java.lang.Object> chacing_transactions_position = null;

        // The multi-item binding is needed only when the list is rebound; 0xe holds the
        // paged-list, model and invalidate-all bits.
        if ((dirtyFlags & 0xeL) != 0) {
            chacing_transactions_position = at.calnoren.utils.databinding.ItemBindings.multiItemBinding;
        }
        if ((dirtyFlags & 0xfL) != 0) {
                // Example: a loading change alone gives 0x1. Since 0x1 & 0xd = 0x1, the loading
                // value is read again, while 0x1 & 0xe = 0 leaves the list and its registration
                // untouched.
                if ((dirtyFlags & 0xdL) != 0) {
                    // read chachingTransaction.loading
                    chachingTransactionLoading = (chachingTransaction != null) ? chachingTransaction.loading : null;

                    updateLiveDataRegistration(0, chachingTransactionLoading);

                    // read chachingTransaction.loading.getValue()
                    chachingTransactionLoadingGetValue = ViewDataBinding.safeUnbox(chachingTransactionLoading != null ? chachingTransactionLoading.getValue() : null);
                }
                if ((dirtyFlags & 0xeL) != 0) {
                    // read chachingTransaction.pagedList
                    chachingTransactionPagedlist = (chachingTransaction != null) ? chachingTransaction.pagedTransactions : null;
                    updateLiveDataRegistration(1, chachingTransactionPagedlist);

                    if (chachingTransactionPagedlist != null) {
                        // read chachingTransaction.pagedList.getValue()
                        chachingTransactionPagedlistGetValue = chachingTransactionPagedlist.getValue();
                    }
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The listener is set only on invalidate-all passes because mCallback1 is fixed for
            // the binding's lifetime.
            this.swipeRefresh.setOnRefreshListener(mCallback1);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.swipeRefresh.setRefreshing(chachingTransactionLoadingGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            RecyclerView recyclerView = this.itemsList;
            at.calnoren.utils.databinding.ComparableDiffCallback diffCallback = new at.calnoren.utils.databinding.ComparableDiffCallback();
            AsyncDifferConfig differConfig = new AsyncDifferConfig.Builder<>(diffCallback).build();
            // The field was just assigned under the same 0xe mask, so this throws only if the
            // shared multiItemBinding is null.
            if (chacing_transactions_position == null) {
                throw new IllegalArgumentException("itemBinding must not be null");
            }
            // An adapter already on the list is reused, so across passes only its item binding and
            // items change.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter oldAdapter = (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) recyclerView.getAdapter();
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter adapter;
            if (oldAdapter == null) {
                adapter = new me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter<>();
            } else {
                adapter = oldAdapter;
            }
            adapter.setItemBinding(chacing_transactions_position);
            // A null paged list skips the wrapper and goes straight to setItems(null).
            if (differConfig != null && chachingTransactionPagedlistGetValue != null) {
                // the paged list wrapper is cached on the view so that later lists are diffed against it
                me.tatarka.bindingcollectionadapter2.collections.AsyncDiffPagedObservableList pagedItems = (me.tatarka.bindingcollectionadapter2.collections.AsyncDiffPagedObservableList) recyclerView.getTag(at.calnoren.mobilepocket.R.id.bindingcollectiondapter_list_id);
                // The wrapper is created once per list view. Later lists go through submitList on
                // that same wrapper, which is handed to the adapter again in case it was given null
                // meanwhile.
                if (pagedItems == null) {
                    pagedItems = new me.tatarka.bindingcollectionadapter2.collections.AsyncDiffPagedObservableList<>(differConfig);
                    recyclerView.setTag(at.calnoren.mobilepocket.R.id.bindingcollectiondapter_list_id, pagedItems);
                }
                adapter.setItems(pagedItems);
                pagedItems.update(chachingTransactionPagedlistGetValue);
            } else {
                adapter.setItems(chachingTransactionPagedlistGetValue);
            }
            // setAdapter runs only when a new adapter was created; the return ends the pass, which
            // is already at its last step.
            if (oldAdapter != adapter) {
                recyclerView.setAdapter(adapter);
                return;
            }
        }
    }

    @Override
    public final void refresh() {
        // The view model is read at swipe time, so a swipe after the model was set to null does
        // nothing.
        at.calnoren.gui.activity.card.detail.chachingtransaction.ChaChingTransactionViewModel chachingTransaction = mChachingTransaction;
        // chachingTransaction != null
        boolean chachingTransactionJavaLangObjectNull = false;

        chachingTransactionJavaLangObjectNull = (chachingTransaction) != (null);
        if (chachingTransactionJavaLangObjectNull) {
            // Launches RefreshCoroutine in the view model's scope before
            // the paging state is reset.
            kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(chachingTransaction), kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                    kotlinx.coroutines.CoroutineStart.DEFAULT, new at.calnoren.gui.activity.card.detail.chachingtransaction.RefreshCoroutine(chachingTransaction, null));
            // Setting needsInitialLoad and putting nextPage back to 0 resets the model's paging
            // position. Invalidating the current data source, when a paged list and source exist,
            // tells the paging library that source is stale.
            chachingTransaction.needsInitialLoad = true;
            chachingTransaction.nextPage = 0;
            PagedList<Object> pagedList = chachingTransaction.pagedTransactions.getValue();
            if (pagedList != null) {
                DataSource dataSource = pagedList.getDataSource();
                if (dataSource != null) {
                    dataSource.invalidate();
                }
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
