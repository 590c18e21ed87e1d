/*
 * Forwards the stored card id and card number with the given callback to the token manager's
 * online barcode request for that card.
 */
package at.privatra.sdk.bluecodesdk.business.token

import at.privatra.sdk.token.BCTokenManager

class OnlineBarcodeRequest2(
    private val wrapper: BCWrapper,
    private val cardId: String,
    private val cardNumber: String,
) : Function1<BCTokenManager.BCTokenResultCallback, Unit> {
    override fun invoke(callback: BCTokenManager.BCTokenResultCallback) {
        wrapper.tokenManager.requestOnlineBarcodeForCard(cardId, cardNumber, callback)
    }
}
