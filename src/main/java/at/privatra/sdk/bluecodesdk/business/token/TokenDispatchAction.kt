/*
 * Runs one of four actions chosen by kind: requesting the tutorial through WebRepositoryImpl's
 * token manager, reporting a failed app authentication check on SplashActivity, or describing one
 * element of a serialization descriptor. Kind 2 always throws UnsupportedOperationException.
 */
package at.privatra.sdk.bluecodesdk.business.token

import at.privatra.sdk.token.BCTokenManager
import at.privatra.sdk.token.BCTutorial
import at.calnoren.common.StringResources
import at.calnoren.gui.activity.splash.SplashActivity
import at.calnoren.gui.activity.splash.SplashErrorOkListener
import at.calnoren.utils.AppDialogs

class TokenDispatchAction(
    private val target: Any,
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val repository = target as WebRepositoryImpl
                repository.tokenManager.requestTutorial(@Suppress("UNCHECKED_CAST") (value as BCTokenManager.BCTokenResultCallback<BCTutorial>))
                Unit
            }
            1 -> {
                val activity = target as SplashActivity
                val success = value as Boolean?
                if (success == false) {
                    AppDialogs.showAlert(activity, "Error", "App authentication signature error!",
                        activity.getString(StringResources.bss_common_button_ok), SplashErrorOkListener(),
                        null, null, false, null)
                }
                Unit
            }
            // 2 was the HTTP client's own plugin installation, which the client runs itself.
            2 -> throw UnsupportedOperationException("no app body for kind 2")
            else -> {
                val descriptor = target as kotlinx.serialization.descriptors.SerialDescriptor
                val index = value as Int
                // Joins the element's name and its descriptor's serial name, e.g. a String
                // property id gives "id: kotlin.String".
                descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).serialName
            }
        }
    }
}
