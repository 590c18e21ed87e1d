/*
 * Declares a data-binding base with one bindable nullable Boolean, flag, whose setter subclasses
 * must supply; the constructor hands its arguments unchanged to ViewDataBinding.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract  class BooleanFlagBinding extends androidx.databinding.ViewDataBinding {


  // variables
  @Bindable
  public Boolean flag;

  public abstract void setFlag(@Nullable Boolean flag);

  public BooleanFlagBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
