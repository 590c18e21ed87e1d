/*
 * After each edit of the watched text, shows or hides emailRepeatCell depending on
 * SignUpCardActivity.isValidEmail. No callback acts while the cell is null.
 */
package at.calnoren.gui.activity.card.createedit

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

class ValidationTextWatcher(
    val activity: SignUpCardActivity
) : TextWatcher {
    override fun afterTextChanged(editable: Editable) {
        val isValid: Boolean = SignUpCardActivity.isValidEmail(editable.toString())
        // For invalid text, a cell at visibility 0 is set to 8 and emailRepeatEditText is cleared,
        // so a hidden repeat field never keeps an old value. A cell that is already at 8 is left
        // alone.
        if (!isValid) {
            if (activity.emailRepeatCell != null) {
                val cell: View? = activity.emailRepeatCell
                if (cell?.visibility == 0) {
                    activity.emailRepeatCell?.visibility = 8
                    val input: TextView? = activity.emailRepeatEditText
                    input?.text = ""
                    return
                }
                return
            }
            return
        }
        // For valid text, only a cell at visibility 8 changes. A cell that is already shown keeps
        // its state, and no scroll is posted.
        if (activity.emailRepeatCell != null) {
            val cell: View? = activity.emailRepeatCell
            if (cell?.visibility == 8) {
                activity.emailRepeatCell?.visibility = 0
                // scrolls the revealed repeat field into view
                activity.emailRepeatCell?.post { activity.scrollView?.smoothScrollBy(0, activity.emailRepeatCell?.height ?: 0) }
            }
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
    }
}
