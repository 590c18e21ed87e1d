/*
 * Passes the binding component, root view and observed-field count straight to ViewDataBinding,
 * adding no views of its own.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class GenericBinding extends ViewDataBinding {
  public GenericBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
