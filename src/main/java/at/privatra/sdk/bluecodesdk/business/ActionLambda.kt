/*
 * Dispatches one callback per instance by the integer kind: kind 0 requests a loyalty claim token,
 * kind 1 closes a card barcode screen, and any other kind handles a passcode switch click in
 * settings. The target and parameter are cast to match the chosen branch.
 */
package at.privatra.sdk.bluecodesdk.business

import android.content.pm.ActivityInfo
import android.view.View
import androidx.activity.OnBackPressedCallback
import at.privatra.sdk.token.BCTokenManager
import at.calnoren.analytics.AdjustAnalytics
import at.calnoren.gui.activity.card.detail.CardBarcodeDetailActivity
import at.calnoren.gui.activity.settings.PasscodeAuthCallback
import at.calnoren.gui.activity.settings.SettingsFragment
import at.calnoren.gui.widget.MPSwitch
import at.calnoren.gui.widget.passcodeauth.PasscodeAuthDialog
import at.calnoren.gui.widget.passcodeauth.PasscodeAuthMode
import at.calnoren.mobilepocket.StringIds

internal class ActionLambda(
    private val target: Any,
    private val kind: Int
) : (Any) -> Any {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(param: Any): Any = when (kind) {
        // Kind 0 needs a BCUiSdkImpl target and a token result callback of String.
        0 -> (target as BCUiSdkImpl).tokenManagerLazy.run {
            requestLoyaltyClaimToken(param as BCTokenManager.BCTokenResultCallback<String>)
        }
        1 -> (target as CardBarcodeDetailActivity).run {
            // Only checks that the parameter is a back-press callback and does not use it.
            param as OnBackPressedCallback
            finish()
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            // Each UI branch returns Unit so the when expression still yields Any.
            Unit
        }
        else -> (target as SettingsFragment).run {
            param as View
            AdjustAnalytics.trackEvent(StringIds.event_options_passcode)
            val passcodeToggle = param as MPSwitch
            // The switch state is read at click time and picks the dialog mode: unchecked gives
            // PIN_DEACTIVATE and checked gives PIN_ACTIVATE.
            val originalIsChecked: Boolean = passcodeToggle.isChecked()

            val callback = PasscodeAuthCallback(this, passcodeToggle)
            // A dialog is built only if none is stored yet. The isAdded check keeps
            // requireActivity from throwing on a detached fragment.
            if (passcodeDialog == null && isAdded) {
                val mode = if (!originalIsChecked) PasscodeAuthMode.PIN_DEACTIVATE else PasscodeAuthMode.PIN_ACTIVATE
                passcodeDialog = PasscodeAuthDialog(requireActivity(), callback, mode)
            }
            Unit
        }
    }
}
