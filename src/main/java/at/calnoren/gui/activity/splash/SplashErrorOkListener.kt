/*
 * Ends the whole process with exit status 0, whichever button of the dialog is pressed.
 */
package at.calnoren.gui.activity.splash

import android.content.DialogInterface

/** OK on the signature error: a re-signed build does not go on, the process ends. */
class SplashErrorOkListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        Runtime.getRuntime().exit(0)
    }
}
