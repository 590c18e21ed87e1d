/*
 * Holds typed references to the views of a layout: a LinearLayout root, an included toolbar
 * binding, two buttons, and two text inputs, each paired with an MPTextInputLayout field. Callers
 * reach the views through these final fields after construction, and getRoot returns the root
 * layout.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import at.calnoren.gui.widget.MPTextInputLayout;

import com.google.android.material.textfield.TextInputEditText;

public final class ActivityLoginBinding implements ViewBinding {

    @NonNull public final LinearLayout rootLayout;

    /**
     * The included toolbar is exposed as its own ViewBinding rather than as a bare view.
     */
    @NonNull
    public final ToolbarBinding toolbarInclude;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    /**
     * The first input is a Material TextInputEditText, while the second is a plain EditText.
     */
    @NonNull
    public final TextInputEditText firstInput;

    @NonNull
    public final MPTextInputLayout firstLayout;

    @NonNull
    public final EditText secondInput;

    @NonNull
    public final MPTextInputLayout secondLayout;

    /**
     * Stores each argument as passed, with no view lookup or check.
     */
    public ActivityLoginBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull ToolbarBinding toolbarInclude,
        @NonNull Button firstButton,
        @NonNull Button secondButton,
        @NonNull TextInputEditText firstInput,
        @NonNull MPTextInputLayout firstLayout,
        @NonNull EditText secondInput,
        @NonNull MPTextInputLayout secondLayout
    ) {
        this.rootLayout = rootLayout;
        this.toolbarInclude = toolbarInclude;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.firstInput = firstInput;
        this.firstLayout = firstLayout;
        this.secondInput = secondInput;
        this.secondLayout = secondLayout;
    }

    @Override
    @NonNull
    public final View getRoot() { return rootLayout; }
}
