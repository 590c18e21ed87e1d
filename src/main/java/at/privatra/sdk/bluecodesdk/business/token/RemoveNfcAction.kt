/*
 * Asks the wrapper's token manager to remove NFC for the stored card id, reporting through the
 * given callback.
 */
package at.privatra.sdk.bluecodesdk.business.token

import at.privatra.sdk.token.BCTokenManager

class RemoveNfcAction(
    private val wrapper: BCWrapper,
    private val cardId: String,
) : Function1<BCTokenManager.BCTokenResultCallback, Unit> {
    override fun invoke(callback: BCTokenManager.BCTokenResultCallback) {
        wrapper.tokenManager.requestRemoveNfc(cardId, callback)
    }
}
