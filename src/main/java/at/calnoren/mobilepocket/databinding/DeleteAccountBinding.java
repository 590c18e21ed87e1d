/*
 * Declares a data-binding base for the delete-account screen: a bindable DeleteAccountViewModel
 * set through an abstract setter, and an included toolbar binding, with no local observable fields
 * tracked.
 */
package at.calnoren.mobilepocket.databinding;

import androidx.annotation.Nullable;

public abstract class DeleteAccountBinding extends androidx.databinding.ViewDataBinding {


  // variables
  public abstract void setDeleteAccountViewModel(@Nullable at.calnoren.gui.activity.account.delete.DeleteAccountViewModel deleteAccountViewModel);

  @androidx.databinding.Bindable
  public at.calnoren.gui.activity.account.delete.DeleteAccountViewModel deleteAccountViewModel;

  // Views
  @androidx.annotation.NonNull
  public final ToolbarBinding actionBarLayout;

  public DeleteAccountBinding(androidx.databinding.DataBindingComponent _bindingComponent,
      android.view.View _root,

      ToolbarBinding actionBarLayout) {
    super((Object) _bindingComponent, _root, 0);
    this.actionBarLayout = actionBarLayout;
  }
}
