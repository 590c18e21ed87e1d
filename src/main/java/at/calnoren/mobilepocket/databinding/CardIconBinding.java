/*
 * Binds a CardNumberViewModel to a card header: it sets the card number text, shows or hides the
 * container from the loading LiveData and makes the container clickable. Three dirty bits record a
 * loading change, a new view model and a full invalidate. executeBindings consumes them under the
 * lock and touches only the views each bit affects. A container click publishes a
 * CardNumberRequest for the view model's card through its navigation request.
 */
package at.calnoren.mobilepocket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import at.calnoren.gui.activity.card.detail.viewmodels.CardNumberViewModel;
import at.calnoren.gui.widget.MPTextView;
import at.calnoren.mobilepocket.ViewIds;
import at.calnoren.mobilepocket.generated.callback.ClickCallback;
import at.calnoren.presentation.navigation.CardNumberRequest;
import at.calnoren.utils.databinding.BindingAdapters;

public final class CardIconBinding extends CardHeaderBinding implements ClickCallback.IndexClickAction {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // card_icon and card_number_header are id-only slots 2 and 3 and are not kept as fields;
        // slot 0 is the container and slot 1 the card number.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.card_icon, 2);
        sViewsWithIds.put(ViewIds.card_number_header, 3);
    }

    // state
    public long mDirtyFlags = -1L;
    @Nullable
    public final ClickCallback mCallback1;

    public CardIconBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private CardIconBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (MPTextView) bindings[1], (LinearLayout) bindings[0]);

        this.cardNumber.setTag((Object) null);
        this.container.setTag((Object) null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x4 is the only bit that attaches the click listener, and it also falls in both read
            // masks.
            mDirtyFlags = 0x4L;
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
        if (12 == variableId) {
            setViewModel((CardNumberViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable CardNumberViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x2 is inside both 0x7 and 0x6, so a new view model refreshes the loading observer
            // and the text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0, the loading LiveData, is observed; any other id is ignored.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelLoading((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelLoading(MutableLiveData<Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == at.calnoren.mobilepocket.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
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
        CardNumberViewModel viewModel = mViewModel;
        LiveData<Boolean> viewModelLoading = null;
        String viewModelCardNumber = null;
        boolean viewModelLoadingBoolean = false;

        // 0x7 covers every bit, so the loading observer is re-registered on any change. Example:
        // loading alone changes, giving 0x1; visibility is updated, but 0x1 & 0x6 is 0, so the
        // text is left alone.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.loading;
                }
                // Moves observer slot 0 onto the current loading LiveData; null unregisters it.
                updateLiveDataRegistration(0, viewModelLoading);

                // read viewModel.loading.getValue()
                viewModelLoadingBoolean = ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
            if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // read viewModel.cardNumber
                    viewModelCardNumber = viewModel.cardNumber;
                }
            }
        }
        // 0x6 means the view model changed or everything was invalidated; a null view model sets
        // null text.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.cardNumber, viewModelCardNumber);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            BindingAdapters.setBooleanVisibility(this.container, viewModelLoadingBoolean);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.container.setOnClickListener(mCallback1);
        }
    }

    // callback impls
    @Override
    public final void selectIndex(int sourceId) {
        // Reads mViewModel at click time; with no view model the click is ignored, and
        // viewModel.card is passed on even if it is null.
        CardNumberViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.getNavigationRequest().publish(new CardNumberRequest(viewModel.card));
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
