/*
 * Concrete binding that shows an IconTextViewModel in a row. The title comes from a plain field,
 * the icon from a StateFlow of resource ids, and the subtitle from a StateFlow with a static
 * fallback. A click on the row calls the model's refresh. setItem and emissions from the two
 * observed flows set dirty bits, and executeBindings reads those bits to re-register the flows and
 * update only the views whose inputs changed. The constructor maps the views, clears their tags,
 * creates the click callback and calls invalidateAll, so the first pass binds everything,
 * including the click listener.
 */
package at.calnoren.mobilepocket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;

import at.calnoren.gui.widget.IconTextViewModel;
import at.calnoren.mobilepocket.ViewIds;

@SuppressWarnings("unused")
public final class ItemInfoBindingImpl extends ItemInfoBinding implements at.calnoren.mobilepocket.generated.callback.ClickCallback.IndexClickAction {
    @Nullable
    public static final SparseIntArray viewIds;
    /**
     * Bit meanings: 0x1 means the icon flow emitted, 0x2 the subtitle flow emitted, 0x4 the item
     * was replaced, and 0x8 a full invalidation. Bits 16 and 32 are set only on the local copy
     * inside executeBindings. The constructor's invalidateAll overwrites the initial -1 with 8.
     */
    public long dirtyFlags = -1;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView subtitleText;
    /**
     * Created once in the constructor with this binding and index 1. It is attached to
     * contentLayout only on a full invalidation.
     */
    @Nullable
    public final at.calnoren.mobilepocket.generated.callback.ClickCallback contentLayoutandroidViewViewOnClickListener;

    public ItemInfoBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Collects the root's views into an array of five entries; viewIds puts the accessory view
        // at index 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIds));
    }

    private ItemInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[2], (ImageView) bindings[1]);
        // The tags used to locate these views are cleared once the views are stored.
        this.titleText.setTag(null);
        this.iconImage.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.subtitleText = (TextView) bindings[3];
        this.subtitleText.setTag(null);
        setRootTag(root);
        contentLayoutandroidViewViewOnClickListener = new at.calnoren.mobilepocket.generated.callback.ClickCallback(this, 1);
        // Sets bit 0x8 and requests a rebind, so the first pass binds every view and installs the
        // click listener.
        invalidateAll();
    }

    static {
        viewIds = new SparseIntArray();
        // The accessory view gets index 4; it is mapped, but no field keeps it.
        viewIds.put(ViewIds.accessory, 4);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so an emission during the pass sets
            // new bits and causes another rebind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        IconTextViewModel viewModel = this.mItem;
        boolean subtitleStateIfnull = false;
        int iconResIdGetValueViewModelNull;
        String subtitleStateValue;
        String title;

        // Mask 15 covers bits 1, 2, 4 and 8, so any pending change enters this block.
        if ((dirtyFlags & 15L) != 0L) {
            // Mask 13 covers the icon flow, the item and invalidation. Example: a subtitle
            // emission alone gives flags 2, and 2&13 is 0, so the icon flow is neither
            // re-registered nor read.
            if ((dirtyFlags & 13L) != 0L) {
                kotlinx.coroutines.flow.StateFlow iconResIdState = (viewModel != null) ? viewModel.iconResIdState : null;
                // Slot 0 switches observation to the current model's icon flow; a null model or
                // flow passes null here.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, iconResIdState);
                // safeUnbox turns a null flow or a null value into 0.
                iconResIdGetValueViewModelNull = ViewDataBinding.safeUnbox(iconResIdState != null ? (Integer) iconResIdState.getValue() : null);
            } else {
                iconResIdGetValueViewModelNull = 0;
            }
            if ((dirtyFlags & 14L) != 0L) {
                // Mask 14 covers the subtitle flow, the item and invalidation; this flow uses slot
                // 1.
                kotlinx.coroutines.flow.StateFlow subtitleState = (viewModel != null) ? viewModel.subtitleState : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, subtitleState);
                subtitleStateValue = subtitleState != null ? (String) subtitleState.getValue() : null;
                // A non-null flow value wins; otherwise the model's static subtitle is used.
                subtitleStateIfnull = subtitleStateValue != null;
                // bit 32: subtitle comes from the state flow, bit 16: fall back to the static subtitle
                if((dirtyFlags & 14L) != 0) {
                    if(subtitleStateIfnull) {
                            dirtyFlags |= 32L;
                    }
                    else {
                            dirtyFlags |= 16L;
                    }
                }
            } else {
                subtitleStateValue = null;
            }
            // Mask 12 covers only the item and invalidation, because the title is a plain field
            // that changes only with the model.
            title = ((dirtyFlags & 12L) != 0L && viewModel != null) ? viewModel.title : null;
        } else {
            iconResIdGetValueViewModelNull = 0;
            subtitleStateValue = null;
            title = null;
        }
        // Read only when bit 16 chose the fallback. Example: flags 4 with the flow holding null
        // sets bit 16, so the subtitle shown is viewModel.subtitle.
        String subtitleViewModelNull = ((dirtyFlags & 16L) != 0L && viewModel != null) ? viewModel.subtitle : null;
        // With bit 32 the flow value is shown. When mask 14 is clear the subtitle stays null, and
        // the text view is not touched below.
        String subtitle = ((dirtyFlags & 14L) != 0L) ? (subtitleStateIfnull ? subtitleStateValue : subtitleViewModelNull) : null;

        if ((dirtyFlags & 12L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }
        if ((dirtyFlags & 13L) != 0L) {
            // Runs only under mask 13; when there is no model, the resource id passed is 0.
            this.iconImage.setImageResource(iconResIdGetValueViewModelNull);
        }
        // Only a full invalidation sets bit 8, so the listener is installed once rather than on
        // every model change.
        if ((dirtyFlags & 8L) != 0L) {
            this.contentLayout.setOnClickListener(this.contentLayoutandroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 14L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
    }

    /**
     * Replaces all bits with 0x8, which every mask in executeBindings includes, forcing a complete
     * pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 12 is the item; any other id is rejected with false.
        if (12 == variableId) {
            setItem((at.calnoren.gui.widget.IconTextViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot given to updateStateFlowRegistration: 0 is the icon flow
        // and 1 is the subtitle flow.
        switch (localFieldId) {
            case 0 :
                return onChangeItemIconResIdState((kotlinx.coroutines.flow.StateFlow) object, fieldId);
            case 1 :
                return onChangeItemSubtitleState((kotlinx.coroutines.flow.StateFlow) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemIconResIdState(kotlinx.coroutines.flow.StateFlow ItemIconResIdState, int fieldId) {
        // fieldId 0 means the flow emitted a new value. Returning true asks for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemSubtitleState(kotlinx.coroutines.flow.StateFlow ItemSubtitleState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void selectIndex(int index) {
        // The index is ignored, and with no model set the click does nothing.
        at.calnoren.gui.widget.IconTextViewModel viewModel = mItem;
        if (viewModel != null) {
            viewModel.refresh();
        }
    }

    @Override
    public void setItem(@Nullable at.calnoren.gui.widget.IconTextViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
            // Announces property id 12 to observers before scheduling the rebind.
            notifyPropertyChanged(12);
            super.requestRebind();
    }
}
