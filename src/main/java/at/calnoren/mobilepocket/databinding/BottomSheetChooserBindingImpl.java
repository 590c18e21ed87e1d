/*
 * Concrete binding for the chooser layout that keeps titleView in step with the title text.
 * Writers (setText, setVariable and invalidateAll) set bits in mDirtyFlags under the object lock
 * and then ask for a rebind. executeBindings later takes and clears those bits and, when any are
 * set, copies mText into titleView.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

public final class BottomSheetChooserBindingImpl extends at.calnoren.mobilepocket.databinding.BottomSheetChooserBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps the chooser RecyclerView's view id to binding slot 2, so the view can be found by
        // its id when the layout is mapped.
        sViewsWithIds.put(at.calnoren.mobilepocket.ViewIds.bottomsheet_recyclerview_chooser, 2);
    }

    public long mDirtyFlags;
    public BottomSheetChooserBindingImpl(DataBindingComponent bindingComponent, View root, RecyclerView recyclerView, TextView titleView) {
        super(bindingComponent, root, recyclerView, titleView);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x2 alone marks everything stale, and the 0x3 mask in
                // executeBindings treats it the same as a text change.
                mDirtyFlags = 0x2L;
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

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 11 is accepted, which is the id setText reports. Any other id returns
        // false, and a non-String value for 11 throws ClassCastException.
        if (11 == variableId) {
            setText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setText(@Nullable String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared in one locked step, so a setText that arrives during
            // a pass sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String text = mText;

        // Example: after setText("Cards") the flags are 0x1, 0x1 & 0x3 is nonzero, and titleView
        // shows Cards. With no bits set, the view is left as it is.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, text);
        }
    }
}
