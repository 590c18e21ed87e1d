/*
 * Re-shows the soft keyboard for the PIN dialog's hidden input whenever the circle row is touched.
 * It returns false, so the touch is not consumed.
 */
package at.calnoren.gui.widget.passcodeauth

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

class PinTouchListener(private val pinDialog: PasscodeAuthDialog.PinDialog) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Show keyboard
        val imm = pinDialog.hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(pinDialog.pinInput, InputMethodManager.SHOW_IMPLICIT)
        return false
    }

}
