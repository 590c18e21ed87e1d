/*
 * Concrete binding for a card-info screen that hands its CardInfoViewModel to the included body
 * binding and drives that binding's rebinds. setViewModel stores the model and sets dirty bit 0x2.
 * invalidateAll sets 0x4 and invalidates the body. executeBindings pushes the model to the body
 * when either bit is set, then always runs the body's own pending bindings. Changes reported by
 * the body arrive through onFieldChange in local slot 0 and set only bit 0x1.
 */
package at.calnoren.mobilepocket.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import at.calnoren.mobilepocket.LayoutIds;
import at.calnoren.mobilepocket.ViewIds;

@SuppressWarnings("unused")
public final class CardDetailBindingImpl2 extends CardInfoBinding {
    /**
     * Declares four bindings; the view at index 1 contains the layout_card_info include at index
     * 3.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Maps action_bar to binding index 2.
     */
    @Nullable
    public static final SparseIntArray viewIds;
    /**
     * Bit meanings: 0x1 means the body binding changed, 0x2 means the view model was replaced, and
     * 0x4 means a full invalidation. executeBindings clears all of them at once.
     */
    public long dirtyFlags;

    public CardDetailBindingImpl2(DataBindingComponent bindingComponent, View root, ToolbarBinding headerBinding, CardDetailBinding4 bodyBinding) {
        super(bindingComponent, root, headerBinding, bodyBinding);
    }

    static {
        includes = new ViewDataBinding.IncludedLayouts(4);
        includes.setIncludes(1, new String[] {"layout_card_info"}, new int[] {3}, new int[] {LayoutIds.layout_card_info});
        viewIds = new SparseIntArray();
        viewIds.put(ViewIds.action_bar, 2);
    }

    @Override
    public void setViewModel(@Nullable at.calnoren.gui.activity.card.detail.viewmodels.CardInfoViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        // Notifies observers of property id 12, the same id setVariable accepts, that the view
        // model changed.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change arriving during the
            // pass sets fresh bits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        at.calnoren.gui.activity.card.detail.viewmodels.CardInfoViewModel viewModel = this.mViewModel;

        // Mask 6 is 0x2|0x4, so a new model or invalidateAll reaches the body, while a body change
        // alone (0x1) does not. Example: after setViewModel the flags are 0x2, and 0x2&6 is 2, so
        // the body receives the model.
        if ((dirtyFlags & 6L) != 0L) {
            this.bodyBinding.setViewModel(viewModel);
        }
        // This runs whatever the flags are, so the body's own pending changes are applied in the
        // same pass.
        ViewDataBinding.executeBindingsOn(this.bodyBinding);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the body the same owner, so its lifecycle-aware observation follows this binding.
        this.bodyBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
        }
        // Invalidating the body as well makes the next pass rebind it fully, not only re-send the
        // model.
        this.bodyBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the body also counts as pending here.
        if (this.bodyBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 12 is recognised; any other id changes nothing and returns false.
        if (12 == variableId) {
            setViewModel((at.calnoren.gui.activity.card.detail.viewmodels.CardInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBodyBinding((CardDetailBinding4) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBodyBinding(CardDetailBinding4 CardDetailBinding4, int fieldId) {
        // fieldId 0 means the body as a whole changed. Returning true asks ViewDataBinding to
        // schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
