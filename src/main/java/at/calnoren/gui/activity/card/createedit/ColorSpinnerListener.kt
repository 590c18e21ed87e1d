/*
 * Recolors the country label on each selection reported by the spinner it is attached to. The
 * label gets the fixed color -65536 when the selection is not the first, the country is mandatory
 * and arrayContains(countrySpinner) is true, and the grey resource otherwise.
 */
package at.calnoren.gui.activity.card.createedit

import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import androidx.core.content.ContextCompat
import at.calnoren.common.ColorRes2

class ColorSpinnerListener(
    val activity: SignUpCardActivity
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        com.dynatrace.android.callback.Callback.onItemSelected_ENTER(view)
        try {
            if (!activity.isFirstCountrySelection && activity.mCountryMandatory && activity.arrayContains(
                    activity.countrySpinner
                )
            ) {
                val label: TextView? = activity.countryLabel
                label?.setTextColor(-65536)
            } else {
                val label: TextView? = activity.countryLabel
                label?.setTextColor(ContextCompat.getColor(activity, ColorRes2.mp_grey))
            }
            // The flag is cleared after the first callback, so the first selection always gets
            // grey whatever the other checks say.
            activity.isFirstCountrySelection = false
        }finally {
            com.dynatrace.android.callback.Callback.onItemSelected_EXIT()
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>) {
    }
}
