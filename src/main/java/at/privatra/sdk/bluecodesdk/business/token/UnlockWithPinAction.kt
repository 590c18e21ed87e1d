/*
 * Unlocks the token manager with the stored PIN as UTF-8 bytes, always passing true for
 * biometrics, and reports through the callback.
 */
package at.privatra.sdk.bluecodesdk.business.token

import at.privatra.sdk.token.BCTokenManager

class UnlockWithPinAction(
    private val wrapper: BCWrapper,
    private val pin: String,
) : Function1<BCTokenManager.BCTokenResultCallback<Boolean>, Unit> {
    override fun invoke(callback: BCTokenManager.BCTokenResultCallback<Boolean>) {
        wrapper.tokenManager.unlockWithPin(pin.toByteArray(), true, callback)
    }
}
