/*
 * Declares a data-binding base with no variables or views, only a constructor that forwards to
 * ViewDataBinding.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;

public abstract class SimpleDataBinding extends androidx.databinding.ViewDataBinding {


  public SimpleDataBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
