/*
 * Declares a data-binding base that holds one bindable ChaChingViewModel field, set directly by
 * subclasses, with a constructor that hands its arguments unchanged to ViewDataBinding.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import at.calnoren.gui.activity.card.detail.chachingtransaction.ChaChingViewModel;

public abstract class TransactionBaseBinding  extends ViewDataBinding{

  @Bindable
  public ChaChingViewModel viewModel;

  public TransactionBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
