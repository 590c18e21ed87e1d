/*
 * The callback passed to AccountReset.resetAccount after too many wrong codes. When invoked, it
 * shows a non-cancelable alert saying the data was deleted, and pressing OK runs the restart
 * function it was given.
 */
package at.calnoren.gui.widget.passcodeauth

import android.content.DialogInterface

import at.calnoren.common.R as CommonR
import at.calnoren.utils.AppDialogs

class WrongCodeWipeCallback(private val passcodeDialog: PasscodeAuthDialog) : Function1<() -> Unit, Unit> {
    override fun invoke(triggerRestart: () -> Unit) {
        AppDialogs.showAlert(passcodeDialog.activity,
                passcodeDialog.activity.getString(CommonR.string.common_attention),
                passcodeDialog.activity.getString(CommonR.string.passcode_code_wrong_data_deleted),
                passcodeDialog.activity.getString(CommonR.string.bss_common_button_ok),
                DialogInterface.OnClickListener { dialogInterface, i -> triggerRestart.invoke() },
                cancelable = false
        )
    }
}
