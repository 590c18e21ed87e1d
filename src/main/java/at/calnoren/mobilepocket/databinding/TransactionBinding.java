/*
 * Abstract data-binding base whose only variable is a transaction view model. A subclass supplies
 * setTransaction and the view updates.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import at.calnoren.gui.activity.card.detail.chachingtransaction.ChaChingViewModel;

public abstract class TransactionBinding extends ViewDataBinding {
  @Bindable
  public ChaChingViewModel mTransaction;

  /**
   * The local field count is passed straight through to ViewDataBinding.
   */
  public TransactionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setTransaction(@Nullable ChaChingViewModel transaction);
}
