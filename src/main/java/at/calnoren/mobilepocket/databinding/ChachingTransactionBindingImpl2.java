/*
 * A binding with no bound views that accepts a DividerItem under variable id 12 and keeps only the
 * dirty-flag bookkeeping. invalidateAll marks it stale and requests a rebind, and
 * hasPendingBindings reports whether any flag is set. executeBindings only clears the flags, so a
 * rebind changes nothing on screen.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;

import androidx.annotation.Nullable;

public final class ChachingTransactionBindingImpl2 extends androidx.databinding.ViewDataBinding  {

    public long mDirtyFlags;

    public ChachingTransactionBindingImpl2(Object bindingComponent, View root, int localFieldCount) {
        // The local field count comes from the caller, while the other bindings here pass a fixed
        // number.
        super(bindingComponent, root, localFieldCount);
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
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // A value that is not a DividerItem throws ClassCastException in the cast below, while
        // null passes. Any other id returns false, so the caller knows this binding has no such
        // variable.
        if (12 == variableId) {
            // The model is accepted but not bound to any view
            at.calnoren.gui.activity.card.detail.chachingtransaction.DividerItem model = (at.calnoren.gui.activity.card.detail.chachingtransaction.DividerItem) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
