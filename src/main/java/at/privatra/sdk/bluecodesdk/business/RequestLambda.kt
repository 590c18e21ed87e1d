/*
 * Dispatches by kind: kind 0 requests a card request token from the SDK, and any other kind
 * handles a click in settings that opens a PIN change dialog.
 */
package at.privatra.sdk.bluecodesdk.business

import android.view.View
import at.privatra.sdk.token.BCTokenManager
import at.calnoren.gui.activity.settings.SessionsProvider
import at.calnoren.gui.activity.settings.SettingsFragment
import at.calnoren.gui.widget.passcodeauth.PasscodeAuthDialog
import at.calnoren.gui.widget.passcodeauth.PasscodeAuthMode

internal class RequestLambda(
    private val target: Any,
    private val kind: Int
) : (Any) -> Any {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(param: Any): Any = when (kind) {
        // The parameter must be a token result callback of String.
        0 -> (target as BCUiSdkImpl).tokenManagerLazy.run {
            requestCardRequestToken(param as BCTokenManager.BCTokenResultCallback<String>)
        }
        else -> (target as SettingsFragment).run {
            param as View
            // The view is disabled before the attachment check, so it is disabled even when no
            // dialog opens.
            param.isEnabled = false
            val sessionsProvider = SessionsProvider(this)
            if (isAdded) {
                // The dialog is not stored on the fragment, unlike the passcode toggle path.
                PasscodeAuthDialog(requireActivity(), sessionsProvider, PasscodeAuthMode.PIN_CHANGE)
            }
            Unit
        }
    }
}
