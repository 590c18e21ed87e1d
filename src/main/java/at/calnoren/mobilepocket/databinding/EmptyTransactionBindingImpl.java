/*
 * Binds a placeholder row that shows no data. It accepts variable id 12 but binds nothing from it,
 * and executeBindings only clears the pending bits, so hasPendingBindings becomes false after the
 * first pass.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import at.calnoren.gui.activity.card.detail.chachingtransaction.PlaceholderItem;

public final class EmptyTransactionBindingImpl extends SimpleDataBinding {

  public long dirtyFlags;

  public EmptyTransactionBindingImpl(
    Object bindingComponent,
    View root,
    int localFieldCount
    ) {
    super(bindingComponent, root, localFieldCount);
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2L;
    }
    super.requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      if (12 == variableId) {
        // The cast throws ClassCastException when the value is not a PlaceholderItem. No field or
        // dirty bit changes, so no rebind is requested.
        PlaceholderItem item = (PlaceholderItem) variable;
      } else {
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
      this.dirtyFlags = 0L;
    }
  }
}
