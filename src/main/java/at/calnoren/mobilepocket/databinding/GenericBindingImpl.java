/*
 * Implements a binding with no views to update: executeBindings only clears the dirty flags, so
 * invalidateAll just schedules an empty pass.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import at.calnoren.gui.activity.card.detail.chachingtransaction.FooterItem;

public final class GenericBindingImpl extends GenericBinding  {

  /**
   * Starts at zero, unlike the view-bound implementations, so hasPendingBindings reports false
   * until invalidateAll sets 0x2.
   */
  public long mDirtyFlags;

  public GenericBindingImpl(Object bindingComponent, View root, int localFieldCount) {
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
  public final boolean onFieldChange(int index, Object localFieldObj, int fieldId) {
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
        // Id 12 is reported as set after a cast to FooterItem; nothing is stored and no rebind is
        // requested.
        if (12 == variableId) {
            FooterItem footerItem = (FooterItem) variable;
        }
        else {
            variableSet = false;
        }
    return variableSet;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
            mDirtyFlags = 0;
    }
  }
}
