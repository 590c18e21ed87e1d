/*
 * Holds the included toolbar binding for a layout whose only bound part is the action bar; no
 * local fields are observed, so zero is passed to the superclass.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ActionBarIncludeBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBinding actionBar;

  public ActionBarIncludeBinding(DataBindingComponent _bindingComponent, View _root,
      ToolbarBinding actionBar) {
    super((Object) _bindingComponent, _root, 0);
    this.actionBar = actionBar;
  }
}
