package at.privatra.sdk.token

import org.json.JSONObject

/**
 * Contains information about way the token was failed.
 *
 * @property merchantName The merchant name.
 * @property currencyCode The authorisation amount currency code.
 * @property currencySymbol The authorisation amount currency symbol.
 * @property authorisationAmount The authorisation amount.
 * @property transactionId The transaction id of the transaction, if any
 *
 * @see BCTokenDMSType
 */
public data class BCTokenDMSAuthorizationFailed(
    public override val cardId: String,
    public val merchantName: String,
    public val currencyCode: String,
    public val currencySymbol: String,
    public val authorisationAmount: Int,
    public val transactionId: String?
) : BCTokenDMSEvent(cardId = cardId) {

    public companion object {

        /**
         * Null eventData yields null. If a required key is missing from a non-null object,
         * getString or getInt throws JSONException rather than returning null.
         */
        public fun fromJson(eventData: JSONObject?): BCTokenDMSAuthorizationFailed? {
            if (eventData != null) {
                val cardId = eventData.getString("card_id")
                val merchantName = eventData.getString("merchant_name")
                val currencyCode = eventData.getString("currency_code")
                val currencySymbol = eventData.getString("currency_symbol")
                // Read as an Int, unlike the timeout event, which keeps amount as a string.
                val authorisationAmount = eventData.getInt("amount")
                // trx_id is the only key that may be absent.
                val transactionId = eventData.getNullableString("trx_id")
                return BCTokenDMSAuthorizationFailed(
                    cardId = cardId,
                    merchantName = merchantName,
                    currencyCode = currencyCode,
                    currencySymbol = currencySymbol,
                    authorisationAmount = authorisationAmount,
                    transactionId = transactionId
                )
            }
            return null
        }
    }
}
