/*
 * Handles a click on a screen chosen by kind: it focuses the retailer search field, or prepares
 * the insurance screen's dialog and shows it. kind must match the hosting activity's actual type,
 * because the cast throws otherwise.
 */
package at.calnoren.gui.activity.card.createedit

import android.view.View
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.gui.activity.insurance.createedit.CreateEditInsuranceActivity

class ActivityClickListener(
    private val activity: BaseActivity,
    private val kind: Int
) : View.OnClickListener {
    // 0: ChooseRetailerActivity
    // otherwise: CreateEditInsuranceActivity
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val chooseRetailerActivity = activity as ChooseRetailerActivity
                chooseRetailerActivity.searchView!!.requestFocus()
            }

            else -> {
                val createEditInsuranceActivity = activity as CreateEditInsuranceActivity
                // The dialog is prepared on every click, but show is only called when the dialog
                // is not already visible.
                createEditInsuranceActivity.prepareDialog()
                if (!createEditInsuranceActivity.dialog?.isShowing!!) {
                    createEditInsuranceActivity.dialog?.show()
                }
            }
        }
    }
}
