/*
 * Binding for the action-bar include that carries no variables. It keeps a single dirty bit:
 * executeBindings clears it, invalidateAll sets it and schedules a rebind, and hasPendingBindings
 * reports whether it is set. Field changes never trigger a rebind, and setVariable reports any
 * variable as accepted without storing it.
 */
package at.calnoren.mobilepocket.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import at.calnoren.mobilepocket.ViewIds;

@SuppressWarnings("unused")
public final class ActionBarBindingImpl extends ActionBarIncludeBinding {
    /**
     * Maps the action_bar view id to binding index 1. It is filled once in the static block below.
     */
    @Nullable
    public static final SparseIntArray viewIds;
    /**
     * Only bit 0x1 is used, and only invalidateAll sets it; zero means nothing is pending.
     */
    public long dirtyFlags;

    public ActionBarBindingImpl(DataBindingComponent bindingComponent, View root, ToolbarBinding toolbarInclude) {
        super(bindingComponent, root, toolbarInclude);
    }

    static {
        viewIds = new SparseIntArray();
        viewIds.put(ViewIds.action_bar, 1);
    }

    @Override
    public void executeBindings() {
        // Each method reads or writes the flags under the instance lock, so a bit set by
        // invalidateAll on another thread is not lost.
        synchronized(this) {
            dirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
