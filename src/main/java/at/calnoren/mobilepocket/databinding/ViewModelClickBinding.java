/*
 * Binds a button section to a Scan2CollectSectionViewModel. The container's visibility follows the
 * view model's visible StateFlow, and a button click calls openScan2Collect on whatever view model
 * is set at that moment. setViewModel and StateFlow updates set dirty bits and request a rebind.
 * executeBindings applies visibility whenever any bit is set, but attaches the click listener only
 * on a full refresh.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.ViewModelKt;

import at.calnoren.gui.activity.card.detail.viewmodels.Scan2CollectSectionViewModel;
import at.calnoren.mobilepocket.generated.callback.ClickCallback;
import at.calnoren.utils.databinding.BindingAdapters;

public final class ViewModelClickBinding extends ButtonBinding implements ClickCallback.IndexClickAction {

    // views
    @NonNull
    public final LinearLayout container;
    // listeners
    @Nullable
    public final ClickCallback clickCallback;

    public ViewModelClickBinding(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Two slots are mapped: slot 0 is the container and slot 1 the button handed to the base
        // class.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2,
                null, null));
    }
    private ViewModelClickBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, 
            @NonNull Object[] bindings) {
        super(bindingComponent, root, 
            (AppCompatButton) bindings[1]
            );
        this.button.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        // The callback is created once, with this binding as its click target, before
        // invalidateAll so that the first pass can attach it.
        clickCallback = new ClickCallback(this, 1);
        // Sets bit 0x4 in place of the all-ones initial dirtyFlags.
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
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 12: id of the view model variable
        if (12 == variableId) {
            setViewModel((Scan2CollectSectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable Scan2CollectSectionViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x2 marks the view model. It falls inside the 0x7 visibility mask but not the
            // 0x4 listener mask.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelVisible((kotlinx.coroutines.flow.StateFlow) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelVisible(kotlinx.coroutines.flow.StateFlow ViewModelVisible, int fieldId) {
        // Only the whole-value change, field id 0, marks the visible bit and returns true so a
        // rebind is requested.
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
        boolean viewModelVisibleGetValue = false;
        Scan2CollectSectionViewModel viewModel = this.mViewModel;
        kotlinx.coroutines.flow.StateFlow viewModelVisible = null;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.visible
                    viewModelVisible = viewModel.getVisible();
                }
                // Registration on slot 0 moves collection to the current StateFlow, or drops it
                // when there is no view model.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelVisible);

                // read viewModel.visible.getValue()
                viewModelVisibleGetValue = ViewDataBinding.safeUnbox(viewModelVisible != null ? (Boolean) viewModelVisible.getValue() : null);
        }
        // The listener is set only on a full refresh, meaning once after construction or after a
        // later invalidateAll. It need not change with the view model, because the callback reads
        // mViewModel at click time. Example: setViewModel leaves 0x2, and 0x2 & 0x4 = 0, so the
        // listener is kept.
        if ((dirtyFlags & 0x4L) != 0) {
            this.button.setOnClickListener(clickCallback);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The StateFlow value is cast to Boolean before unboxing, and a missing view model,
            // flow or value all give false here.
            BindingAdapters.setBooleanVisibility(this.container, viewModelVisibleGetValue);
        }
    }
    // callback impls
    @Override
    public final void selectIndex(int sourceId) {
        // localize variables for thread safety
        Scan2CollectSectionViewModel viewModel = this.mViewModel;
        // With no view model set, the click does nothing.
        if (viewModel != null) {
            // emits in the view model scope
            viewModel.openScan2Collect();
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.visible
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
