/*
 * Sets up a PIN through the token manager, passing the PIN as UTF-8 bytes, its hint, the host app
 * user id from settings and the biometrics choice.
 */
package at.privatra.sdk.bluecodesdk.business.token

import at.privatra.sdk.token.BCTokenManager

class SetupPinAction(
    private val wrapper: BCWrapper,
    private val pin: String,
    private val pinHint: String,
    private val useBiometrics: Boolean,
) : Function1<BCTokenManager.BCTokenResultCallback, Unit> {
    override fun invoke(callback: BCTokenManager.BCTokenResultCallback) {
        wrapper.tokenManager.setupPin(
            pin.toByteArray(),
            pinHint,
            wrapper.settingsRepository.config.hostAppUserId,
            useBiometrics,
            callback
        )
    }
}
