package at.privatra.sdk.token

import org.json.JSONObject

/**
 * Contains information about way the token was successful.
 *
 * @property merchantName The merchant name.
 * @property currencyCode The authorisation amount currency code.
 * @property currencySymbol The authorisation amount currency symbol.
 * @property authorisationAmount The authorisation amount.
 * @property transactionId The transaction id of the transaction, if any
 *
 * @see BCTokenDMSType
 */
public data class BCTokenDMSAuthorizationSuccessful(
    public override val cardId: String,
    public val merchantName: String,
    public val currencyCode: String,
    public val currencySymbol: String,
    public val authorisationAmount: Int,
    public val transactionId: String?
) : BCTokenDMSEvent(cardId = cardId) {

    public companion object {

        /**
         * Parses the APPROVED payload. Null eventData gives null. A non-null object lacking
         * card_id, merchant_name, currency_code, currency_symbol or amount throws JSONException.
         */
        public fun fromJson(eventData: JSONObject?): BCTokenDMSAuthorizationSuccessful? {
            if (eventData != null) {
                val cardId = eventData.getString("card_id")
                val merchantName = eventData.getString("merchant_name")
                val currencyCode = eventData.getString("currency_code")
                val currencySymbol = eventData.getString("currency_symbol")
                // getInt throws if amount is missing or not numeric, so a malformed approval never
                // yields an object with a default amount.
                val authorisationAmount = eventData.getInt("amount")
                // trx_id alone is optional.
                val transactionId = eventData.getNullableString("trx_id")
                return BCTokenDMSAuthorizationSuccessful(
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
