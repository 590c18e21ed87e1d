package at.calnoren.gui.widget

import android.os.Bundle
import android.util.Patterns
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import at.calnoren.gui.activity.base.BaseViewModel
import at.calnoren.utils.FormFields

@Suppress("EqualsOrHashCode")
@StabilityInferred(parameters = 0)
class InputFieldViewModel(

    /**
     * Key used by savedStateHandle for restoring the text state between view recreations.
     */
    val stateKey: String,

    initialText: String?,

    val hint: String?,

    textEnabled: Boolean? = true,

    val required: Boolean? = false,

    visible: Boolean? = true,

    val enabled: Boolean? = false,

    /**
     * external viewModel function which will be called after validation.
     */
    val onValidated: (() -> Unit)? = null,

    /**
     * whether the input should be validated against the input type or not
     */
    val validateOnInput: Boolean = false,

    /**
     * input type to validate against
     */
    val inputType: FormFields.ValidationType? = FormFields.ValidationType.DEFAULT,

    /**
     * whether the field keeps touch events from its scrolling parents, as a field of many lines
     * needs to scroll its own text
     */
    val disallowInterceptTouch: Boolean? = false

) : BaseViewModel() {

    /**
     * May hold null, both initially and after restoreState.
     */
    val text = MutableLiveData(initialText)

    val textEnabled = MutableLiveData(textEnabled)

    val visible = MutableLiveData(visible)

    val showError = MutableLiveData(false)

    val error = MutableLiveData<MPTextInputLayout.TextInputErrorType?>()


    private fun isValidType(value: String): Boolean = when (inputType) {
        FormFields.ValidationType.EMAIL -> Patterns.EMAIL_ADDRESS.matcher(value).matches()
        FormFields.ValidationType.PHONE -> Patterns.PHONE.matcher(value).matches()
        else -> true
    }

    /**
     * Only sets error. showError changes only through isValidShowingError.
     */
    fun validate() {
        error.value = when {
            // The mandatory check comes first, so empty required input reports MANDATORY_ERROR,
            // not VALIDATION_ERROR. A null required counts as not required.
            required == true && text.value.isNullOrBlank() -> MPTextInputLayout.TextInputErrorType.MANDATORY_ERROR
            // Empty text skips the format check, so optional empty fields are valid. DEFAULT or
            // null inputType accepts any text.
            validateOnInput && !text.value.isNullOrEmpty() && !isValidType(text.value!!) -> MPTextInputLayout.TextInputErrorType.VALIDATION_ERROR
            else -> null
        }

        // call custom onValidated, if provided
        onValidated?.invoke()
    }

    /**
     * A missing key sets text to null, replacing initialText.
     */
    fun restoreState(savedStateHandle: Bundle) {
        // restore any previously saved text state to this textField
        text.value = savedStateHandle.getString(stateKey)
    }

    fun saveState(savedStateHandle: Bundle) {
        // save current text state
        savedStateHandle.putString(stateKey, text.value)
    }

    /**
     * Returns if input is valid or not - if it is not sets show error to true
     */
    fun isValidShowingError(): Boolean {
        // Reflects the last validate() call; stale if text changed since. showError is never set
        // back to false here.
        return if (error.value != null) {
            showError.value = true
            false
        } else {
            true
        }
    }
}
