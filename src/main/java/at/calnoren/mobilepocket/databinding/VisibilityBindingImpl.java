/*
 * Binds one Boolean flag to the visibility of the layout's root LinearLayout. setFlag, which
 * setVariable calls, stores the flag and sets bit 0x1, and invalidateAll sets 0x2. executeBindings
 * takes and clears these bits and, when either is set, passes the unboxed flag to
 * BindingAdapters.setBooleanVisibility.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class VisibilityBindingImpl extends BooleanFlagBinding  {

    /**
     * The -1 start value is replaced by invalidateAll before the constructor returns, so the first
     * pass sees 0x2.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final LinearLayout mboundView0;

    public VisibilityBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings collects the layout's one bound view into an array whose slot 0 is the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }
    private VisibilityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The layout tag is cleared and the root is tagged with this binding before invalidateAll
        // schedules the first pass.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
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
        // Only id 13 is accepted, the id setFlag reports; a non-Boolean value throws
        // ClassCastException.
        if (13 == variableId) {
            setFlag((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setFlag(@Nullable Boolean IsVisible) {
        this.flag = IsVisible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isVisible = flag;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsVisible = false;

        if ((dirtyFlags & 0x3L) != 0) {
            // Example: a null flag unboxes to false, as Boolean.FALSE does, so only TRUE passes
            // true to the adapter.
            androidxDatabindingViewDataBindingSafeUnboxIsVisible = androidx.databinding.ViewDataBinding.safeUnbox(isVisible);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            at.calnoren.utils.databinding.BindingAdapters.setBooleanVisibility(this.mboundView0, androidxDatabindingViewDataBindingSafeUnboxIsVisible);
        }
    }
}
