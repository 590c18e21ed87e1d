/*
 * Binds a card detail screen whose root holds five included layouts and a nested image section,
 * and pushes one CardInfoViewModel down into each of those included bindings. Setting the view
 * model, or a change in an observed LiveData, sets bits in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits, reads the view model's items, and hands each
 * item to its included binding. It then runs each included binding's own pending work. The image
 * item's loading LiveData is observed, so a loading change only updates leftPanel's visibility and
 * does not re-push the items. Invalidation, the pending-work check and the lifecycle owner all
 * reach every included binding through this one.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import at.calnoren.gui.activity.card.detail.viewmodels.CardDetailsState;
import at.calnoren.gui.activity.card.detail.viewmodels.CardImageViewModel;
import at.calnoren.gui.activity.card.detail.viewmodels.CardInfoViewModel;
import at.calnoren.utils.databinding.BindingAdapters;

public final class CardDetailFragmentBinding extends CardDetailBinding4 {

    /**
     * Include table for mapBindings. The view at binding index 0 holds five included layouts,
     * stored in slots 3 to 7. The view at index 1 holds the image section, stored in slot 2. The
     * size 8 matches the binding count passed to mapBindings.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0,
            new String[] {"cell_card_detail_property", "cell_card_detail_property", "cell_card_detail_property", "layout_card_detail_section_separator", "cell_card_detail_property"},
            new int[] {3, 4, 5, 6, 7},
            new int[] {
                at.calnoren.mobilepocket.R.layout.cell_card_detail_property,
                at.calnoren.mobilepocket.R.layout.cell_card_detail_property,
                at.calnoren.mobilepocket.R.layout.cell_card_detail_property,
                at.calnoren.mobilepocket.R.layout.layout_card_detail_section_separator,
                at.calnoren.mobilepocket.R.layout.cell_card_detail_property});
        sIncludes.setIncludes(1,
            new String[] {"layout_image_section"},
            new int[] {2},
            new int[] {at.calnoren.mobilepocket.R.layout.layout_image_section});
    }
    @Nullable
    public final CardDetailItemBinding mboundView3;
    @Nullable
    public final BooleanFlagBinding mboundView6;
    @Nullable
    public final CardDetailItemBinding mboundView4;
    @Nullable
    public final CardDetailBinding2 imageSection;

    /**
     * mapBindings walks the root view tree and returns eight slots, filling the included slots
     * with their own binding objects as sIncludes describes. The private constructor then casts
     * each slot to its type.
     */
    public CardDetailFragmentBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, null));
    }

    private CardDetailFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 and 0 are the two LinearLayouts, and slots 3 and 4 are the first two included
        // property cells. All four are passed to the superclass, which keeps them in its fields.
        super(bindingComponent, root
        , (LinearLayout) bindings[1]
        , (LinearLayout) bindings[0]
        , (CardDetailItemBinding) bindings[3]
        , (CardDetailItemBinding) bindings[4]
        );
        this.leftPanel.setTag(null);
        this.rightPanel.setTag(null);
        // setContainedBinding links each included binding to this one, so a rebind it requests is
        // routed through this binding.
        setContainedBinding(this.rightCard);
        setContainedBinding(this.leftCard);
        this.mboundView3 = (CardDetailItemBinding) bindings[5];
        setContainedBinding(this.mboundView3);
        this.mboundView6 = (BooleanFlagBinding) bindings[6];
        setContainedBinding(this.mboundView6);
        this.mboundView4 = (CardDetailItemBinding) bindings[7];
        setContainedBinding(this.mboundView4);
        this.imageSection = (CardDetailBinding2) bindings[2];
        setContainedBinding(this.imageSection);
        // setRootTag stores this binding on the root view so it can be looked up from the view
        // later.
        setRootTag(root);
        // The initial invalidateAll schedules the first full bind, so the items are bound even
        // before any variable is set.
        invalidateAll();
    }

    /**
     * Assigns the full-rebind bit 0x10 rather than OR-ing it in, because 0x10 lies in both masks
     * used by executeBindings and so covers every earlier bit. Each included binding is
     * invalidated as well, so it redraws too.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        imageSection.invalidateAll();
        rightCard.invalidateAll();
        leftCard.invalidateAll();
        mboundView3.invalidateAll();
        mboundView6.invalidateAll();
        mboundView4.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding's own flags, checked first under the lock, or any
     * included binding still has dirty bits.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (imageSection.hasPendingBindings()) {
            return true;
        }
        if (rightCard.hasPendingBindings()) {
            return true;
        }
        if (leftCard.hasPendingBindings()) {
            return true;
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        if (mboundView6.hasPendingBindings()) {
            return true;
        }
        if (mboundView4.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 12 is accepted, and it is routed to setViewModel. Any other id returns
     * false, so the caller knows the value was not applied. An object of the wrong type for id 12
     * throws ClassCastException.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (12 == variableId) {
            setViewModel((CardInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The model is stored before bit 0x8 is set, so executeBindings, which reads mViewModel after
     * taking the flags, sees the new value.
     */
    @Override
    public final void setViewModel(@Nullable CardInfoViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Change events arrive by the local id used when their source was registered, and id 0 is the
     * loading LiveData registered in executeBindings. Returning true makes the framework request a
     * rebind.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((MutableLiveData) object, fieldId);
            case 1 :
                return onChangePropertyCell((CardDetailItemBinding) object, fieldId);
            case 2 :
                return onChangeOtherPropertyCell((CardDetailItemBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the LiveData's value, marks bit 0x1; any other field id is ignored and
     * returns false.
     */
    private boolean onChangeViewModelLoading(MutableLiveData ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePropertyCell(CardDetailItemBinding PropertyCell, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOtherPropertyCell(CardDetailItemBinding OtherPropertyCell, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Passes the owner on to every included binding, since LiveData registered here or in them is
     * only observed while an owner is set.
     */
    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        imageSection.setLifecycleOwner(lifecycleOwner);
        rightCard.setLifecycleOwner(lifecycleOwner);
        leftCard.setLifecycleOwner(lifecycleOwner);
        mboundView3.setLifecycleOwner(lifecycleOwner);
        mboundView6.setLifecycleOwner(lifecycleOwner);
        mboundView4.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared together under the lock, so a bit set by a change that
        // arrives mid-bind survives for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CardInfoViewModel viewModel = mViewModel;
        // Mask 0x19 covers the loading LiveData, a new view model and a full rebind. Example:
        // after only setViewModel, dirtyFlags is 0x8. Since 0x8 & 0x19 = 0x8, this block runs, and
        // since 0x8 & 0x18 = 0x8, the items are refreshed too. After only a loading change,
        // dirtyFlags is 0x1, so the items are skipped and only visibility is recomputed.
        long loadingDirtyFlags = dirtyFlags & 0x19L;
        boolean viewModelLoadingGetValue = false;
        Boolean viewModelLoadingValue = null;
        CardDetailsState viewModelCardNumberItem = null;
        CardDetailsState viewModelBarcodeItem;
        CardDetailsState viewModelNotesItem;
        CardDetailsState viewModelContactItem;
        boolean viewModelNotesItemVisibleGetValue;
        CardImageViewModel viewModelImageItem;

        if (loadingDirtyFlags != 0) {
            // Items are fetched only for a new view model or a full rebind. A null view model
            // yields null items, and a null notes item counts as not visible.
            if ((dirtyFlags & 0x18L) != 0) {
                if (viewModel != null) {
                    viewModelBarcodeItem = viewModel.getBarcodeItem();
                    viewModelNotesItem = viewModel.getNotesItem();
                    viewModelCardNumberItem = viewModel.getCardNumberItem();
                    viewModelContactItem = viewModel.getContactItem();
                } else {
                    viewModelBarcodeItem = null;
                    viewModelNotesItem = null;
                    viewModelCardNumberItem = null;
                    viewModelContactItem = null;
                }
                viewModelNotesItemVisibleGetValue = viewModelNotesItem != null ? viewModelNotesItem.visible : false;
            } else {
                viewModelNotesItemVisibleGetValue = false;
                viewModelBarcodeItem = null;
                viewModelNotesItem = null;
                viewModelCardNumberItem = null;
                viewModelContactItem = null;
            }
            if (viewModel != null) {
                viewModelImageItem = viewModel.getImageItem();
            } else {
                viewModelImageItem = null;
            }
            LiveData viewModelLoading;
            // With a null view model or a null image item, viewModelLoading stays null.
            // Registering null under id 0 still stops any earlier LiveData from being observed.
            if (viewModelImageItem != null) {
                viewModelLoading = viewModelImageItem.loading;
            } else {
                viewModelLoading = null;
            }
            updateLiveDataRegistration(0, viewModelLoading);

            // safeUnbox turns a null Boolean into false, so leftPanel gets the false visibility
            // when there is no LiveData or it holds no value yet.
            viewModelLoadingGetValue = ViewDataBinding.safeUnbox(viewModelLoading != null ? (Boolean) viewModelLoading.getValue() : viewModelLoadingValue);
        } else {
            viewModelNotesItemVisibleGetValue = false;
            viewModelImageItem = null;
            viewModelBarcodeItem = null;
            viewModelNotesItem = null;
            viewModelContactItem = null;
        }
        if (loadingDirtyFlags != 0) {
            BindingAdapters.setBooleanVisibility(this.leftPanel, viewModelLoadingGetValue);
        }
        // The included bindings receive their items only here, and they apply them when
        // executeBindingsOn runs them below.
        if ((dirtyFlags & 0x18L) != 0) {
            this.rightCard.setViewModel(viewModelCardNumberItem);
            this.leftCard.setViewModel(viewModelBarcodeItem);
            this.mboundView3.setViewModel(viewModelContactItem);
            this.mboundView6.setFlag(viewModelNotesItemVisibleGetValue);
            this.mboundView4.setViewModel(viewModelNotesItem);
            this.imageSection.setViewModel(viewModelImageItem);
        }
        // The included bindings run their pending work in this same pass, after receiving their
        // new items, so the whole screen updates together.
        executeBindingsOn(imageSection);
        executeBindingsOn(rightCard);
        executeBindingsOn(leftCard);
        executeBindingsOn(mboundView3);
        executeBindingsOn(mboundView6);
        executeBindingsOn(mboundView4);
    }
    // Dirty bits: 0x1 image item loading, 0x2 and 0x4 included property cells, 0x8 view model, 0x10 full rebind.
    public long mDirtyFlags = 0xffff_ffff_ffff_ffffL;
}
