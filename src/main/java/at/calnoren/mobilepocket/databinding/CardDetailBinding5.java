/*
 * Binds a CardDetailViewModel to the card detail screen: a floating action button, a swipe-refresh
 * layout, a content frame, a coordinator, a scroll view and two included card content layouts that
 * receive the same view model. Six dirty bits track the view model, its openFabMenu and showFAB
 * LiveData, the two included bindings and a full invalidate. onFieldChange sets bits when observed
 * values change, and executeBindings consumes them once under the lock. It then re-registers the
 * LiveData observers, sets visibilities from their Boolean values, attaches listeners only on a
 * full pass and finally runs the included bindings. Refresh launches RefreshCardCoroutine in the
 * view model's scope, and a FAB click tracks a CardTypeEvent and sets fabClicked.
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
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import at.calnoren.gui.activity.card.detail.viewmodels.CardDetailViewModel;
import at.calnoren.gui.activity.card.detail.viewmodels.RefreshCardCoroutine;
import at.calnoren.gui.widget.MPSwipeRefreshLayout;
import at.calnoren.mobilepocket.generated.callback.ClickCallback;
import at.calnoren.mobilepocket.generated.callback.RefreshCallback;
import at.calnoren.mpanalytics.events.CardTypeEvent;
import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCCardType;
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard;
import at.calnoren.utils.databinding.BindingAdapters;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class CardDetailBinding5 extends CardDetailActivityBinding implements RefreshCallback.RefreshAction, ClickCallback.IndexClickAction {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots in total. The include inside the view at slot 3 (the collapsing toolbar) fills
        // slot 7, and the include inside slot 5 (the scroll view) fills slot 8; both use the same
        // content layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(3, 
            new String[] {"fragment_carddetails_content"},
            new int[] {7},
            new int[] {at.calnoren.mobilepocket.LayoutIds.fragment_carddetails_content});
        sIncludes.setIncludes(5, 
            new String[] {"fragment_carddetails_content"},
            new int[] {8},
            new int[] {at.calnoren.mobilepocket.LayoutIds.fragment_carddetails_content});
        sViewsWithIds = new SparseIntArray();
        // collapsing_header is an id-only view placed at slot 9, which the constructor passes on
        // as the AppBarLayout.
        sViewsWithIds.put(at.calnoren.mobilepocket.ViewIds.collapsing_header, 9);
    }
    // views
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final NestedScrollView scrollView;
    // listeners
    @Nullable
    public final RefreshCallback mCallback51;
    @Nullable
    public final ClickCallback mCallback50;
    // state
    public long mDirtyFlags = -1L;
    public CardDetailBinding5(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings walks the tree under root and returns the 10-slot array that the private
        // constructor casts by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CardDetailBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (FloatingActionButton) bindings[6]
            , (FrameLayout) bindings[4]
            , (CardDetailContentBinding) bindings[8]
            , (CardDetailContentBinding) bindings[7]
            , (AppBarLayout) bindings[9]
            , (CollapsingToolbarLayout) bindings[3]
            , (MPSwipeRefreshLayout) bindings[1]
            );
        // Clearing the tags that mapBindings used to locate these views leaves them free for other
        // uses.
        this.fab.setTag(null);
        this.contentFrame.setTag(null);
        // Registers each included binding as contained in this one, so the two tabs are tied to
        // this binding rather than bound on their own.
        setContainedBinding(this.firstTab);
        setContainedBinding(this.secondTab);
        this.collapsingToolbar.setTag(null);
        this.swipeRefresh.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        this.coordinator = (CoordinatorLayout) bindings[2];
        this.coordinator.setTag(null);
        this.scrollView = (NestedScrollView) bindings[5];
        this.scrollView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback51 = new RefreshCallback(this);
        // Source id 2 is passed back to selectIndex, which ignores it.
        mCallback50 = new ClickCallback(this, 2);
        // Must run after both callbacks exist, because only the 0x20 pass that this triggers
        // attaches them to the views.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // A full invalidate also cascades to both included bindings so their views are
                // rebound too.
                mDirtyFlags = 0x20L;
        }
        secondTab.invalidateAll();
        firstTab.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if this binding or either included binding still has dirty bits.
        if (secondTab.hasPendingBindings()) {
            return true;
        }
        if (firstTab.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 12 is accepted; the unchecked cast throws ClassCastException for any
        // other object type passed with that id.
        if (12 == variableId) {
            setViewModel((CardDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable CardDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in every read mask (0x31, 0x38, 0x30), so a new view model re-reads both
            // LiveData values and is pushed to both tabs.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwards the owner so LiveData observed by the included bindings follows the same
        // lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        secondTab.setLifecycleOwner(lifecycleOwner);
        firstTab.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids must match the registration slots: 0 is openFabMenu and 3 is showFAB, as
        // registered in executeBindings, while 1 and 2 are the two included bindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOpenFabMenu((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeSecondTabInclude((CardDetailContentBinding) object, fieldId);
            case 2 :
                return onChangeFirstTabInclude((CardDetailContentBinding) object, fieldId);
            case 3 :
                return onChangeViewModelShowFAB((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelOpenFabMenu(MutableLiveData<Boolean> ViewModelOpenFabMenu, int fieldId) {
        // Only BR._all counts as a change; any other field id returns false and leaves the flags
        // alone.
        if (fieldId == at.calnoren.mobilepocket.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondTabInclude(CardDetailContentBinding SecondTabInclude, int fieldId) {
        if (fieldId == at.calnoren.mobilepocket.BR._all) {
            synchronized(this) {
                    // No mask tested in executeBindings contains 0x2 or 0x4. These bits only make
                    // hasPendingBindings report work, and the tabs themselves are flushed by
                    // executeBindingsOn.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFirstTabInclude(CardDetailContentBinding FirstTabInclude, int fieldId) {
        if (fieldId == at.calnoren.mobilepocket.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowFAB(MutableLiveData<Boolean> ViewModelShowFAB, int fieldId) {
        if (fieldId == at.calnoren.mobilepocket.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<Boolean> viewModelShowFAB = null;
        boolean viewModelShowFABBoolean = false;
        CardDetailViewModel viewModel = mViewModel;
        LiveData<Boolean> viewModelOpenFabMenu = null;
        boolean viewModelOpenFabMenuBoolean = false;

        // 0x39 covers bits 0, 3, 4 and 5, which are every reason to read one of the two LiveData
        // fields.
        if ((dirtyFlags & 0x39L) != 0) {
                if ((dirtyFlags & 0x31L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.openFabMenu
                            viewModelOpenFabMenu = viewModel.openFabMenu;
                        }
                        // Moves observer slot 0 onto the current LiveData; passing null drops the
                        // old observer. Example: a new view model sets 0x10, 0x10 & 0x31 is
                        // nonzero, so the observer moves to the new openFabMenu.
                        updateLiveDataRegistration(0, viewModelOpenFabMenu);

                        // read viewModel.openFabMenu.getValue()
                        viewModelOpenFabMenuBoolean = ViewDataBinding.safeUnbox(viewModelOpenFabMenu != null ? viewModelOpenFabMenu.getValue() : null);
                }
                if ((dirtyFlags & 0x38L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.showFAB
                            viewModelShowFAB = viewModel.showFAB;
                        }
                        // Same pattern in observer slot 3 for showFAB; a missing value counts as
                        // false.
                        updateLiveDataRegistration(3, viewModelShowFAB);

                        // read viewModel.showFAB.getValue()
                        viewModelShowFABBoolean = ViewDataBinding.safeUnbox(viewModelShowFAB != null ? viewModelShowFAB.getValue() : null);
                }
        }
        // 0x38 means showFAB changed, the view model changed or everything was invalidated.
        if ((dirtyFlags & 0x38L) != 0) {
            BindingAdapters.setBooleanVisibility(this.fab, viewModelShowFABBoolean);
        }
        // Listeners are attached only on a full invalidate; they read mViewModel when invoked, so
        // a later view model swap needs no reattach.
        if ((dirtyFlags & 0x20L) != 0) {
            this.fab.setOnClickListener(mCallback50);
            this.swipeRefresh.setOnRefreshListener(mCallback51);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // contentFrame and coordinator follow openFabMenu, and scrollView gets the inverse.
            // Example: true shows the first two through setBooleanVisibility(true) and passes true
            // to the inverted setter for scrollView.
            BindingAdapters.setBooleanVisibility(this.contentFrame, viewModelOpenFabMenuBoolean);
            BindingAdapters.setBooleanVisibility(this.coordinator, viewModelOpenFabMenuBoolean);
            BindingAdapters.setInvertedBooleanVisibility(this.scrollView, viewModelOpenFabMenuBoolean);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // The tabs receive the view model only when bit 0x10 or 0x20 is set, not on
            // LiveData-only changes.
            this.firstTab.setViewModel(viewModel);
            this.secondTab.setViewModel(viewModel);
        }
        // Runs the included bindings after this one, so they bind with any view model just pushed
        // to them.
        executeBindingsOn(secondTab);
        executeBindingsOn(firstTab);
    }
    // callback impls
    @Override
    public final void refresh() {
        // Reads mViewModel at refresh time; with no view model the refresh does nothing.
        CardDetailViewModel viewModel = mViewModel;
        if (viewModel != null) {
            // Launched in viewModelScope with an empty context and default start, so the coroutine
            // is cancelled when the view model is cleared.
            kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                    kotlinx.coroutines.CoroutineStart.DEFAULT, new RefreshCardCoroutine(viewModel));
        }
    }
    @Override
    public final void selectIndex(int sourceId) {
        // The analytics event is sent only when card, card type and public id are all non-null,
        // but fabClicked is set to true whenever a view model exists.
        CardDetailViewModel viewModel = mViewModel;
        if (viewModel != null) {
            MPCCard card = viewModel.card;
            if (card != null) {
                MPCCardType cardType = card.getCardType();
                if (cardType != null) {
                    String publicId = cardType.getPublicId();
                    if (publicId != null) {
                        viewModel.analytics.track(new CardTypeEvent(publicId));
                    }
                }
            }
            viewModel.fabClicked.setValue(Boolean.TRUE);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.openFabMenu
        flag 1 (0x2L): secondTabInclude
        flag 2 (0x4L): firstTabInclude
        flag 3 (0x8L): viewModel.showFAB
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): invalidate all
    flag mapping end*/
}
