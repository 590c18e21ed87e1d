/*
 * Packages an NFC onboarding request as a function: calling it with a callback forwards the stored
 * token to the token manager.
 */
package at.privatra.sdk.bluecodesdk.business.token

import at.privatra.sdk.token.BCTokenManager

class NfcOnboardingRequest(val wrapper: BCWrapper, val token: String): (BCTokenManager.BCTokenResultCallback) -> Unit {
    override fun invoke(callback: BCTokenManager.BCTokenResultCallback) {
        return wrapper.tokenManager.requestNfcOnboarding(token, callback)
    }
}
