/*
 * Binds a status card to a CardStatusViewModel. The model's header, message and locked flag set
 * the two texts and the background of statusContainer, and its loading LiveData sets the
 * visibility of the whole card. setViewModel and LiveData changes set bits in mDirtyFlags and
 * request a rebind. executeBindings then takes and clears those bits and updates only the views
 * whose inputs changed.
 */
package at.calnoren.mobilepocket.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import at.calnoren.gui.activity.card.detail.viewmodels.CardStatusViewModel;
import at.calnoren.utils.databinding.BindingAdapters;

public final class CardStatusBinding extends CardDetailHeaderBinding {

    @NonNull
    public final CardView statusCard;

    /**
     * mapBindings fills four slots from a layout with no included layouts; slot 0 is the root
     * CardView.
     */
    public CardStatusBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private CardStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
        , (LinearLayout) bindings[1]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        );
        this.statusContainer.setTag(null);
        this.statusHeaderText.setTag(null);
        this.statusMessageText.setTag(null);
        this.statusCard = (CardView) bindings[0];
        this.statusCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Setting only bit 0x4 is enough for a full bind, because both masks used in executeBindings,
     * 0x7 and 0x6, contain it.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 12 is handled, through setViewModel; any other id returns false.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (12 == variableId) {
            setViewModel((CardStatusViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 lies in both masks 0x6 and 0x7, so a new model refreshes the texts, the background
     * and the card visibility.
     */
    @Override
    public final void setViewModel(@Nullable CardStatusViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Local id 0 is the loading LiveData registered in executeBindings. Only a change of its
     * value, fieldId 0, sets bit 0x1.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(MutableLiveData ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared together under the lock, so a change that arrives during
        // the bind is kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelStatusHeader = null;
        Drawable viewModelLockedBackground = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = false;
        CardStatusViewModel viewModel = mViewModel;
        boolean viewModelLocked = false;
        LiveData viewModelLoading = null;
        Boolean viewModelLoadingValue = null;
        String viewModelStatusMessage = null;

        // Any bit in 0x7 registers the current model's loading LiveData under local id 0,
        // replacing any earlier one, and then reads it. With a null model, null is registered and
        // safeUnbox yields false.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    viewModelLoading = viewModel.loading;
                }
            updateLiveDataRegistration(0, viewModelLoading);

            androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = ViewDataBinding.safeUnbox(viewModelLoading != null ? (Boolean) viewModelLoading.getValue() : viewModelLoadingValue);
        }
        // Mask 0x6 leaves out the loading bit, so a loading change alone does not touch the texts
        // or the background. A null model gives null texts and locked false.
        if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    viewModelStatusMessage = viewModel.statusMessage;
                    viewModelLocked = viewModel.locked;
                    viewModelStatusHeader = viewModel.statusHeader;
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(viewModelLocked) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // Example: locked true picks bg_status_locked, while locked false or a null model
                // picks bg_status_warning. The drawable is resolved with the container's context.
                viewModelLockedBackground = ((viewModelLocked) ? (AppCompatResources.getDrawable(statusContainer.getContext(), at.calnoren.mobilepocket.R.drawable.bg_status_locked)) : (AppCompatResources.getDrawable(statusContainer.getContext(), at.calnoren.mobilepocket.R.drawable.bg_status_warning)));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            ViewBindingAdapter.setBackground(this.statusContainer, viewModelLockedBackground);
            TextViewBindingAdapter.setText(this.statusHeaderText, viewModelStatusHeader);
            TextViewBindingAdapter.setText(this.statusMessageText, viewModelStatusMessage);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            BindingAdapters.setBooleanVisibility(this.statusCard, androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue);
        }
    }
    // Dirty bits: 0x1 viewModel.loading, 0x2 view model, 0x4 full rebind, 0x8/0x10 locked branches.
    public long mDirtyFlags = 0xffff_ffff_ffff_ffffL;
}
