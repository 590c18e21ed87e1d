package at.privatra.sdk.token

import org.json.JSONObject

/**
 * Contains information about way the token was declined.
 *
 * @property merchantName The merchant name.
 * @property currencyCode The authorisation amount currency code.
 * @property currencySymbol The authorisation amount currency symbol.
 * @property authorisationAmount The authorisation amount.
 * @property transactionId The transaction id of the transaction, if any
 *
 * @see BCTokenDMSType
 */
public data class BCTokenDMSAuthorizationDeclined(
    public override val cardId: String,
    public val merchantName: String,
    public val currencyCode: String,
    public val currencySymbol: String,
    public val authorisationAmount: Int,
    public val transactionId: String?
) : BCTokenDMSEvent(cardId = cardId) {

    public companion object {

        /**
         * Returns null only when eventData is null. If card_id, merchant_name, currency_code,
         * currency_symbol or amount is missing, JSONException is thrown instead.
         */
        public fun fromJson(eventData: JSONObject?): BCTokenDMSAuthorizationDeclined? {
            if (eventData != null) {
                val cardId = eventData.getString("card_id")
                val merchantName = eventData.getString("merchant_name")
                val currencyCode = eventData.getString("currency_code")
                val currencySymbol = eventData.getString("currency_symbol")
                // Amount must be readable as an integer, or getInt throws.
                val authorisationAmount = eventData.getInt("amount")
                // trx_id is the only optional field, which is why transactionId is nullable.
                val transactionId = eventData.getNullableString("trx_id")
                return BCTokenDMSAuthorizationDeclined(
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
