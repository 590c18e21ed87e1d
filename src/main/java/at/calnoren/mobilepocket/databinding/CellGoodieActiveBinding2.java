/*
 * Concrete binding with no bound variables. It tracks only a dirty-flag word under the instance
 * lock, which invalidateAll sets to 0x1 and executeBindings clears, and it maps four view ids to
 * binding slots.
 */
package at.calnoren.mobilepocket.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

import at.calnoren.mobilepocket.ViewIds;

public final class CellGoodieActiveBinding2 extends CellGoodieActiveBinding  {

    /**
     * Maps the icon, title, progress layout and progress view ids to slots 1 to 4; it is filled
     * once, when the class loads.
     */
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(ViewIds.icon, 1);
        viewIdMap.put(ViewIds.title, 2);
        viewIdMap.put(ViewIds.progress_layout, 3);
        viewIdMap.put(ViewIds.progress, 4);
    }

    public long dirtyFlags;

    public CellGoodieActiveBinding2(Object bindingComponent, View rootLayout, int activeViewsCount) {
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
     * Returns true for every variable id without storing anything, and onFieldChange above reports
     * no change for any field.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

}
