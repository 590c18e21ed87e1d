/*
 * Spinner that sets userClicked to true whenever performClick runs, as it does on a tap; nothing
 * here clears the flag, so it stays true until it is set false from outside.
 */
package at.calnoren.gui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSpinner
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class MPSpinner(context: Context, attrs: AttributeSet) : AppCompatSpinner(context, attrs) {

    interface OnSpinnerEventsListener

    var userClicked = false
    override fun performClick(): Boolean {
        userClicked = true
        return super.performClick()
    }

    internal fun setSpinnerEventsListener(onSpinnerEventsListener: OnSpinnerEventsListener) {}
}
