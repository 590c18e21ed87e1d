/*
 * Binds an InsuranceDetailsViewModel to a detail screen that has a swipe-refresh layout and two
 * included content bindings. setViewModel and emissions of the view model's hasOnlineClaims
 * StateFlow set bits in dirtyFlags under the instance lock and request a rebind. executeBindings
 * then consumes those bits, updates view visibility, passes the view model to both included
 * bindings and runs them. A refresh gesture reaches refresh through RefreshCallback.
 */
package at.calnoren.mobilepocket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelKt;

import at.calnoren.gui.activity.insurance.detail.InsuranceDetailsViewModel;
import at.calnoren.gui.activity.insurance.detail.RefreshContinuation;
import at.calnoren.gui.widget.MPSwipeRefreshLayout;
import at.calnoren.mobilepocket.LayoutIds;
import at.calnoren.mobilepocket.ViewIds;
import at.calnoren.mobilepocket.generated.callback.RefreshCallback;
import at.calnoren.utils.databinding.BindingAdapters;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class FragmentInsuranceDetailsBinding extends InsuranceDetailBaseBinding implements RefreshCallback.RefreshAction {

    @Nullable
    public static final IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIds;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final NestedScrollView nestedScrollView;

    /**
     * Built in the constructor with this as its action, so a refresh gesture ends in refresh
     * below.
     */
    @Nullable
    public final RefreshCallback refreshCallback;

    /**
     * Bits: 0x1 means the first content binding changed, 0x2 the second content binding changed,
     * 0x4 the hasOnlineClaims flow emitted, 0x8 the view model was set, and 0x10 a full rebind is
     * needed. The initial -1 is replaced by 0x10 when the constructor calls invalidateAll.
     */
    public long dirtyFlags = -1;

    public FragmentInsuranceDetailsBinding(
        @NonNull View view,
        @Nullable DataBindingComponent iBinding
    ) {
        // mapBindings returns a 9-slot array: slot 0 is the RelativeLayout root, 1 the refresh
        // layout, 2 the coordinator, 3 the collapsing toolbar, 4 the content frame, 5 the nested
        // scroll view, 6 and 7 the included bindings, and 8 the app bar.
        this(view, iBinding, mapBindings(iBinding, view, 9, includedLayouts, viewIds));
    }

    // the views are looked up before the base class receives them
    private FragmentInsuranceDetailsBinding(View view, DataBindingComponent iBinding, Object[] bindings) {
        // firstContentBinding is slot 7, the layout included under the nested scroll view (slot
        // 5); secondContentBinding is slot 6, the one included under the collapsing toolbar (slot
        // 3).
        super(
            iBinding,
            view,
            (AppBarLayout) bindings[8],
            (CollapsingToolbarLayout) bindings[3],
            (MPSwipeRefreshLayout) bindings[1],
            (FrameLayout) bindings[4],
            (CardDetailBindingBase) bindings[7],
            (CardDetailBindingBase) bindings[6]
        );

        this.collapsingToolbar.setTag(null);
        this.refreshLayout.setTag(null);
        this.contentLayout.setTag(null);
        // Makes this binding the container of both included bindings, so a rebind they request
        // runs through this binding.
        setContainedBinding(this.firstContentBinding);
        setContainedBinding(this.secondContentBinding);
        RelativeLayout div = (RelativeLayout) bindings[0];
        div.setTag(null);
        this.coordinatorLayout = (CoordinatorLayout) bindings[2];
        this.coordinatorLayout.setTag(null);
        this.nestedScrollView = (NestedScrollView) bindings[5];
        this.nestedScrollView.setTag(null);

        setRootTag(view);

        this.refreshCallback = new RefreshCallback(this);
        // Runs after refreshCallback is assigned, because the 0x10 pass installs that callback on
        // the refresh layout.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are snapshotted and cleared under the lock, so changes made during this
            // pass set bits for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        InsuranceDetailsViewModel viewModel = this.viewModel;
        boolean viewModelHasOnlineClaimsGet = false;

        // 0x1c = 0x4 | 0x8 | 0x10, so the flow is re-read when it emitted, when the view model
        // changed, or when everything was invalidated.
        if ((dirtyFlags & 0x1cL) != 0) {
            kotlinx.coroutines.flow.StateFlow viewModelHasOnlineClaimsLiveData;
            if (viewModel != null) {
                viewModelHasOnlineClaimsLiveData = viewModel.getHasOnlineClaims();
            } else {
                viewModelHasOnlineClaimsLiveData = null;
            }
            // Registers the flow as local field 2 so its emissions return through onFieldChange; a
            // null flow drops the earlier registration.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelHasOnlineClaimsLiveData);

            if (viewModelHasOnlineClaimsLiveData != null) {
                viewModelHasOnlineClaimsGet = safeUnbox((Boolean) viewModelHasOnlineClaimsLiveData.getValue());
            }
        }

        // Only a full invalidate (0x10) installs the listener; setting a new view model leaves the
        // current listener in place.
        if ((dirtyFlags & 0x10L) != 0) {
            refreshLayout.setOnRefreshListener(this.refreshCallback);
        }

        if ((dirtyFlags & 0x1cL) != 0) {
            // All three views are updated from the same flag in one pass, with the scroll view
            // going through the inverted adapter; a null safeUnbox result counts as false.
            BindingAdapters.setBooleanVisibility(contentLayout, viewModelHasOnlineClaimsGet);
            BindingAdapters.setBooleanVisibility(coordinatorLayout, viewModelHasOnlineClaimsGet);
            BindingAdapters.setInvertedBooleanVisibility(nestedScrollView, viewModelHasOnlineClaimsGet);
        }

        // 0x18 = 0x8 | 0x10, so each included binding gets the view model when it changes or on a
        // full rebind, before their bindings run below.
        if ((dirtyFlags & 0x18L) != 0) {
            firstContentBinding.setViewModel(viewModel);
            secondContentBinding.setViewModel(viewModel);
        }
        executeBindingsOn(secondContentBinding);
        executeBindingsOn(firstContentBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (secondContentBinding.hasPendingBindings()) {
            return true;
        }
        if (firstContentBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: earlier bits add nothing, because a 0x10 pass enters
                // every branch of executeBindings.
                dirtyFlags = 0x10L;
        }
        secondContentBinding.invalidateAll();
        firstContentBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0 and 1 are the two included bindings and 2 is the hasOnlineClaims flow,
        // three in all, matching the count the base constructor passes up.
        switch (localFieldId) {
            case 0 :
                return onChangeFirstContentView((CardDetailBindingBase) object, fieldId);
            case 1 :
                return onChangeSecondContentView((CardDetailBindingBase) object, fieldId);
            case 2 :
                return onChangeVmHasOnlineClaims((kotlinx.coroutines.flow.StateFlow) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmHasOnlineClaims(kotlinx.coroutines.flow.StateFlow vmHasOnlineClaims, int fieldId) {
        // Only fieldId 0 counts as a change, here and in the two handlers below; any other id sets
        // no bit and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFirstContentView(CardDetailBindingBase firstContentView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondContentView(CardDetailBindingBase secondContentView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner iLifecycleOwner) {
        // The included bindings get the same lifecycle owner as this binding.
        super.setLifecycleOwner(iLifecycleOwner);
        this.secondContentBinding.setLifecycleOwner(iLifecycleOwner);
        this.firstContentBinding.setLifecycleOwner(iLifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // 12 is the id setViewModel passes to notifyPropertyChanged; any other id returns
            // false.
            if (12 == variableId) {
                setViewModel((InsuranceDetailsViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable InsuranceDetailsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
                dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    static {
        includedLayouts = new IncludedLayouts(9);
        includedLayouts.setIncludes(3, new String[]{"fragment_insurancedetails_content"}, new int[]{6}, new int[]{LayoutIds.fragment_insurancedetails_content});
        includedLayouts.setIncludes(5, new String[]{"fragment_insurancedetails_content"}, new int[]{7}, new int[]{LayoutIds.fragment_insurancedetails_content});
        viewIds = new SparseIntArray();
        viewIds.put(ViewIds.collapsing_header, 8);
    }

    @Override
    public final void refresh() {
        // The field is read once into a local, so the null check and the launch use the same view
        // model; if none is set, a refresh does nothing.
        final InsuranceDetailsViewModel vm = this.viewModel;
        if (vm != null) {
            // starts the refresh in the view model's coroutine scope
            kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(vm), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                    new RefreshContinuation(vm, null));
        }
    }
}
