/*
 * Data binding with no bound variables. Its only state is a dirty-flag word guarded by the
 * instance lock: invalidateAll sets it and executeBindings clears it.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;

import androidx.annotation.Nullable;

public final class ActivityAddSharedCatalogElementBinding extends ActivityBinding  {


    /**
     * A nonzero value means a rebind is pending; it is read and written only inside blocks
     * synchronized on this.
     */
    public long dirtyFlags;

    public ActivityAddSharedCatalogElementBinding(Object bindingComponent, View rootLayout, int activeViewsCount) {
        super(bindingComponent, rootLayout, activeViewsCount);
    }
    @Override
    public final void executeBindings() {
        // no bound variables; only the dirty flags are cleared
        synchronized (this) {
            dirtyFlags = 0;
        }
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

    /**
     * The flag is set under the lock before the rebind is requested, so hasPendingBindings reports
     * true until executeBindings runs.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

    /**
     * Returns true for every variable id and stores nothing.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

}
