/*
 * Text input layout that appends " *" to its hint while it is marked mandatory, and shows required
 * or not-valid error messages. The hint a caller sets is kept in originalHint, and applyHint
 * rebuilds the displayed hint from it, so toggling mandatory never stacks markers. Each
 * constructor takes the hint the superclass already holds, such as one from layout attributes,
 * before the marker is applied.
 */
package at.calnoren.gui.widget;

import android.content.Context;
import androidx.annotation.Nullable;
import com.google.android.material.textfield.TextInputLayout;
import android.text.TextUtils;
import android.util.AttributeSet;

import at.calnoren.common.R;

public class MPTextInputLayout extends TextInputLayout {

    /** Why the input of a field is not accepted. */
    public enum TextInputErrorType { MANDATORY_ERROR, VALIDATION_ERROR }

    private boolean mandatory = false;
    /**
     * Hint without the mandatory marker; it also names the field in the required-error message.
     */
    private CharSequence originalHint = "";

    public MPTextInputLayout(Context context) {
        super(context);
        initHint();

    }

    public MPTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHint();
    }

    public MPTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHint();
    }

    private void initHint() {
        if(TextUtils.isEmpty(originalHint)) {
            originalHint = super.getHint();
        }

        applyHint();
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public void setMandatory(boolean mandatory) {
        if(this.mandatory != mandatory) {
            this.mandatory = mandatory;
            applyHint();
        }
    }

    public CharSequence getOriginalHint() {
        return originalHint;
    }

    @Override
    public void setHint(@Nullable CharSequence hint) {
        originalHint = hint;
        applyHint();
    }

    private void applyHint() {
        // Example: hint "Name" with mandatory true becomes "Name *", and a null hint stays null.
        super.setHint(originalHint == null ? null : originalHint + (mandatory ? " *" : ""));
    }

    public boolean checkAndSetErrorIfEmpty(boolean setError) {
        // A missing edit text counts as empty. The method returns true for empty input, so callers
        // can pass false to skip the error and still learn the result.
        if(getEditText() == null || TextUtils.isEmpty(getEditText().getText())) {
            if(setError) {
                setError(getResources().getString(R.string.common_error_required, getOriginalHint()));
            }

            return true;
        }

        return false;
    }

    /** Shows the message for the error type under the field; null clears it. */
    public void setErrorType(@Nullable TextInputErrorType errorType) {
        if (errorType == null) {
            setError(null);
        } else if (errorType == TextInputErrorType.MANDATORY_ERROR) {
            setError(getResources().getString(R.string.common_error_required, getOriginalHint()));
        } else {
            setError(getResources().getString(R.string.common_error_not_valid));
        }
    }
}
