/*
 * On each selection, position 3 shows otherGenderCell, and any other position hides it and clears
 * otherGenderEditText. The gender label is then recolored: the fixed color -65536 when the
 * selection is not the first, gender is mandatory and arrayContains(genderSpinner) is true, and
 * the grey resource otherwise.
 */
package at.calnoren.gui.activity.card.createedit

import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import androidx.core.content.ContextCompat
import at.calnoren.common.ColorRes2

class VisibilitySpinnerListener(
    val activity: SignUpCardActivity
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        com.dynatrace.android.callback.Callback.onItemSelected_ENTER(view)
        try {
            if (position == 3) {
                activity.otherGenderCell?.visibility = View.VISIBLE
            } else {
                // Clearing the text means a value typed for position 3 does not survive a switch
                // to another position.
                activity.otherGenderCell?.visibility = View.GONE
                val input: TextView? = activity.otherGenderEditText
                input?.text = ""
            }
            if (!activity.isFirstGenderSelection && activity.mGenderMandatory && activity.arrayContains(
                    activity.genderSpinner
                )
            ) {
                val label: TextView? = activity.genderLabel
                label?.setTextColor(-65536)
            } else {
                val label: TextView? = activity.genderLabel
                label?.setTextColor(ContextCompat.getColor(activity, ColorRes2.mp_grey))
            }
            // The first callback always leaves the label grey, because the flag is still true when
            // it is checked.
            activity.isFirstGenderSelection = false
        }finally {
            com.dynatrace.android.callback.Callback.onItemSelected_EXIT()
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>) {
    }
}
