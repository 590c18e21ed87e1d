/*
 * Declares the binding for a single MPEditText driven by an InputFieldViewModel held in
 * mWidgetState. Five local observed-field slots are reserved in the superclass for the
 * implementation's observations, and the setter is left abstract.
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

public abstract class EditTextBinding extends ViewDataBinding {
  @NonNull
  public final MPEditText editText;

  @Bindable
  public InputFieldViewModel mWidgetState;

  public EditTextBinding(DataBindingComponent _bindingComponent, View _root,
      MPEditText editText) {
    super((Object) _bindingComponent, _root, 5);
    this.editText = editText;
  }

  public abstract void setWidgetState(@Nullable InputFieldViewModel widgetState);
}
