/*
 * Declares the binding for an MPEditText wrapped in an MPTextInputLayout, both driven by one
 * InputFieldViewModel stored in mWidgetState. Six local observed-field slots are reserved in the
 * superclass, one more than the bare edit-text binding. The implementation must supply
 * setWidgetState.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.calnoren.gui.widget.InputFieldViewModel;
import at.calnoren.gui.widget.MPEditText;
import at.calnoren.gui.widget.MPTextInputLayout;

public abstract class EditTextInputBinding2 extends ViewDataBinding {
  @NonNull
  public final MPEditText editText;

  @NonNull
  public final MPTextInputLayout inputLayout;

  @Bindable
  public InputFieldViewModel mWidgetState;

  public EditTextInputBinding2(DataBindingComponent _bindingComponent, View _root,
      MPEditText editText, MPTextInputLayout inputLayout) {
    super((Object) _bindingComponent, _root, 6);
    this.editText = editText;
    this.inputLayout = inputLayout;
  }

  public abstract void setWidgetState(@Nullable InputFieldViewModel widgetState);
}
