/*
 * View binding for a form screen with an included toolbar and three text inputs, each EditText
 * paired with an MPTextInputLayout. It only keeps the views handed to its constructor and returns
 * the LinearLayout root from getRoot. There is no observation or rebinding.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import at.calnoren.gui.widget.MPTextInputLayout;

public final class FormBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The included toolbar is exposed as its own binding, not as a raw view.
   */
  @NonNull
  public final ToolbarBinding toolbarInclude;

  @NonNull
  public final EditText firstInput;

  @NonNull
  public final MPTextInputLayout firstLayout;

  @NonNull
  public final EditText secondInput;

  @NonNull
  public final MPTextInputLayout secondLayout;

  @NonNull
  public final EditText thirdInput;

  @NonNull
  public final MPTextInputLayout thirdLayout;

  public FormBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding toolbarInclude,
      @NonNull EditText firstInput, @NonNull MPTextInputLayout firstLayout,
      @NonNull EditText secondInput, @NonNull MPTextInputLayout secondLayout,
      @NonNull EditText thirdInput, @NonNull MPTextInputLayout thirdLayout) {
    this.rootView = rootView;
    this.toolbarInclude = toolbarInclude;
    this.firstInput = firstInput;
    this.firstLayout = firstLayout;
    this.secondInput = secondInput;
    this.secondLayout = secondLayout;
    this.thirdInput = thirdInput;
    this.thirdLayout = thirdLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The root is stored as a LinearLayout but returned as a plain View, as the ViewBinding
    // interface requires.
    return rootView;
  }
}
