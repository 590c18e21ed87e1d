/*
 * Holds typed references to a LinearLayout-rooted form with an included toolbar binding and three
 * EditText inputs; the first and third inputs each have an MPTextInputLayout field beside them.
 * getRoot returns the root.
 */
package at.calnoren.mobilepocket.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import at.calnoren.gui.widget.MPTextInputLayout;

public final class RegisterAccountBinding implements ViewBinding {

    @NonNull public final LinearLayout rootLayout;

    @NonNull
    public final ToolbarBinding toolbarInclude;

    @NonNull
    public final EditText firstInput;

    @NonNull
    public final MPTextInputLayout firstLayout;

    /**
     * The second input has no matching MPTextInputLayout field, unlike the first and third.
     */
    @NonNull
    public final EditText secondInput;

    @NonNull
    public final EditText thirdInput;

    @NonNull
    public final MPTextInputLayout thirdLayout;

    /**
     * Stores each argument as passed; no lookup or check happens here, so the views come from
     * whoever calls it.
     */
    public RegisterAccountBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull ToolbarBinding toolbarInclude,
            @NonNull EditText firstInput,
            @NonNull MPTextInputLayout firstLayout,
            @NonNull EditText secondInput,
            @NonNull EditText thirdInput,
            @NonNull MPTextInputLayout thirdLayout
    ) {
        this.rootLayout = rootLayout;
        this.toolbarInclude = toolbarInclude;
        this.firstInput = firstInput;
        this.firstLayout = firstLayout;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.thirdLayout = thirdLayout;
    }

    @Override
    @NonNull
    public final View getRoot() { return rootLayout; }
}
