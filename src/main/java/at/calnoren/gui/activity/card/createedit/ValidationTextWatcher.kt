package at.calnoren.gui.activity.card.createedit

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

class ValidationTextWatcher(
    val activity: SignUpCardActivity
) : TextWatcher {
    /**
     * A non-email hides the repeat field and clears it, so no stale confirmation stays behind.
     */
    override fun afterTextChanged(editable: Editable) {
        val isValid: Boolean = SignUpCardActivity.isValidEmail(editable.toString())
        if (!isValid) {
            if (activity.repeatEmailCell != null) {
                val cell: View? = activity.repeatEmailCell
                if (cell?.visibility == 0) {
                    activity.repeatEmailCell?.visibility = 8
                    val input: TextView? = activity.emailRepeatInput
                    input?.text = ""
                    return
                }
                return
            }
            return
        }
        if (activity.repeatEmailCell != null) {
            val cell: View? = activity.repeatEmailCell
            // Shown only when it is GONE (8), so the posted follow-up runs once per reveal rather
            // than on every keystroke.
            if (cell?.visibility == 8) {
                activity.repeatEmailCell?.visibility = 0
                activity.repeatEmailCell?.post(androidx.core.widget.b(activity, 3))
            }
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
    }
}
