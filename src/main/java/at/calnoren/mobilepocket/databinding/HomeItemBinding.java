/*
 * Declares a data-binding base for a home list item: a bindable HomeItem with an abstract setter,
 * a NONE constant set to zero in the static block, and a constructor that forwards its arguments.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;

import androidx.annotation.Nullable;

public abstract class HomeItemBinding extends androidx.databinding.ViewDataBinding {

  public static final int NONE;

  // variables
  @androidx.databinding.Bindable
  public at.calnoren.gui.activity.home.item.HomeItem item;

  static {
    NONE = 0;
  }

  public abstract void setItem(@Nullable at.calnoren.gui.activity.home.item.HomeItem item);

  public HomeItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
