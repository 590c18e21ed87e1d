/*
 * Callable click handler that dispatches on kind and handles only kind 0. For kind 0 it opens a
 * passcode auth dialog for the fingerprint switch, wired to a ToggleCallback on that switch and
 * fragment. Any other kind throws IllegalArgumentException.
 */
package at.calnoren.gui.activity.settings

import android.view.View
import at.calnoren.gui.widget.MPSwitch
import at.calnoren.gui.widget.passcodeauth.PasscodeAuthDialog
import at.calnoren.gui.widget.passcodeauth.PasscodeAuthMode

/**
 * Kind 0: click on the fingerprint switch of [SettingsFragment].
 */
class SettingsFunction(val target: Any, val kind: Int) : (Any?) -> Any? {

    /**
     * Kind 0 needs a SettingsFragment target and an MPSwitch argument. Other types throw
     * ClassCastException.
     */
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val settingsFragment = target as SettingsFragment
                val view = arg as View
                val fingerprintSwitch = view as MPSwitch
                // A detached fragment does nothing, so requireActivity is only reached while an
                // activity exists.
                if (settingsFragment.isAdded) {
                    val activity = settingsFragment.requireActivity()
                    val callback = ToggleCallback(fingerprintSwitch, settingsFragment)
                    // The mode follows the stored fingerprint flag, not the switch's visual state.
                    val mode = if (settingsFragment.storage.isFingerprintEnabled()) {
                        PasscodeAuthMode.ANY_ENTER
                    } else {
                        PasscodeAuthMode.FINGERPRINT_ACTIVATE
                    }
                    PasscodeAuthDialog(activity, callback, mode)
                }
                return Unit
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
