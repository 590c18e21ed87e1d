/*
 * Listens for the result of the passcode dialog opened from SettingsFragment. Both outcomes clear
 * the fragment's passcodeDialog reference. On success it re-reads the stored passcode state into
 * the four security rows and republishes the list. On fallback it reverts the switch through
 * toggleSilently.
 */
package at.calnoren.gui.activity.settings

import androidx.biometric.BiometricManager
import at.calnoren.gui.widget.MPSwitch
import at.calnoren.gui.widget.passcodeauth.PasscodeAuthListener

class PasscodeAuthCallback(
    val settingsFragment: SettingsFragment,
    val passcodeSwitch: MPSwitch,
) : PasscodeAuthListener {

    override fun onSuccess() {
        val items = settingsFragment.items
        settingsFragment.passcodeDialog = null
        settingsFragment.passcodeItem!!.checked = settingsFragment.storage.hasPasscode()
        settingsFragment.changePasscodeItem!!.enabled = settingsFragment.storage.hasPasscode()
        settingsFragment.deleteDataItem!!.enabled = settingsFragment.storage.hasPasscode()
        settingsFragment.fingerprintItem!!.enabled =
            settingsFragment.storage.hasPasscode() && settingsFragment.context?.let {
                BiometricManager.from(it).canAuthenticate(
                    BiometricManager.Authenticators.BIOMETRIC_WEAK,
                ) == BiometricManager.BIOMETRIC_SUCCESS
            } == true

        val adapter = settingsFragment.adapter!!
        adapter.items.clear()
        adapter.items.addAll(items)
        // The four rows are contiguous from passcodeItem: passcode, change passcode, delete data,
        // fingerprint. With one card, passcodeItem sits at index 4, so rows 4 to 7 are refreshed.
        adapter.notifyItemRangeChanged(items.indexOf(settingsFragment.passcodeItem!!), 4)
    }

    override fun onFallback() {
        settingsFragment.passcodeDialog = null
        passcodeSwitch.toggleSilently()
    }
}
