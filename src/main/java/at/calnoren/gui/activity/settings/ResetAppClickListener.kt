/*
 * Click handler on the info screen that counts taps and, from the sixth tap on, shows a reset-app
 * alert through AppDialogs.
 */
package at.calnoren.gui.activity.settings

import android.view.View
import at.calnoren.common.StringResources
import at.calnoren.utils.AppDialogs

class ResetAppClickListener(val infoActivity: InfoActivity) : View.OnClickListener {

    var clickCount = 0

    override fun onClick(v: View) {
        // Taps made while a dialog is showing return here before being counted, so they never
        // advance clickCount.
        if (AppDialogs.currentDialog?.isShowing == true) {
            // only allow 1 active alert dialog
            return
        }
        if (++clickCount >= 6) {
            AppDialogs.showAlert(
                infoActivity,
                infoActivity.getString(StringResources.reset_app_title),
                infoActivity.getString(StringResources.reset_app_msg),
                infoActivity.getString(StringResources.bss_common_button_ok),
                SyncClickListener(infoActivity),
                infoActivity.getString(StringResources.common_button_cancel),
                ResetClickListener(this)
            )
        }
    }
}
