/*
 * Fetches an online barcode by passing the card's reference and the card number to the wrapper
 * anew on every invoke.
 */
package at.privatra.sdk.bluecodesdk.business.token

import at.privatra.sdk.token.BCCard

class BarcodeFetch(
    private val wrapper: BCWrapper,
    private val card: BCCard,
    private val cardNumber: String
) : suspend () -> Any {
    override suspend fun invoke(): Any {
        return wrapper.getOnlineBarcode(card.reference, cardNumber)
    }
}
