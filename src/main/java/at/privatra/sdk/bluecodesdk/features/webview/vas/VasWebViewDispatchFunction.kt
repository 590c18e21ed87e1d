package at.privatra.sdk.bluecodesdk.features.webview.vas

import at.calnoren.gui.activity.settings.PasscodeSwitchCallback
import at.calnoren.gui.activity.settings.SettingsFragment
import at.calnoren.gui.widget.MPSwitch
import at.calnoren.gui.widget.passcodeauth.PasscodeAuthDialog
import at.calnoren.gui.widget.passcodeauth.PasscodeAuthMode
import okhttp3.ResponseBody

// Runs one of several callbacks, chosen by id.
class VasWebViewDispatchFunction(val target: Any?, val id: Int) : Function1<Any?, Any?> {
    /**
     * Ids 0 to 2 pick a branch; any other id closes target as a nullable ResponseBody.
     */
    override fun invoke(p1: Any?): Any? = when (id) {
        0 -> {
            (target as VasWebView).loadUrl(p1 as String)
            Unit
        }
        1 -> {
            val fragment = target as SettingsFragment
            val passcodeSwitch = p1 as MPSwitch
            val checked = passcodeSwitch.isChecked
            // The checked state is read now, so the callback gets the state at click time.
            val callback = PasscodeSwitchCallback(passcodeSwitch, fragment, checked)
            // Ask for the PIN before the switch change takes effect.
            if (fragment.isAdded) {
                // When the fragment is not added, no dialog is created and the callback never
                // runs.
                val activity = fragment.requireActivity()
                PasscodeAuthDialog(activity, callback, PasscodeAuthMode.PIN_ENTER)
            }
            Unit
        }
        // The card table's statement binder, which the database library runs itself.
        2 -> throw UnsupportedOperationException("no app body for id $id")
        else -> {
            (target as ResponseBody?)?.close()
            Unit
        }
    }
}
