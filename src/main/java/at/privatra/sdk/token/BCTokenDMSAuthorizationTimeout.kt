package at.privatra.sdk.token

import org.json.JSONObject

/**
 * Contains information about way the token was timeout.
 *
 * @property merchantName The merchant name.
 * @property formattedAmount The formatted authorisation amount.
 * @property transactionId The transaction id of the transaction, if any
 *
 * @see BCTokenDMSType
 */
public data class BCTokenDMSAuthorizationTimeout(
    public override val cardId: String,
    public val formattedAmount: String,
    public val merchantName: String,
    public val transactionId: String?
) : BCTokenDMSEvent(cardId = cardId) {

    public companion object {

        /**
         * This event has no currency fields. Only card_id, merchant_name and amount are required,
         * and a missing one throws JSONException.
         */
        public fun fromJson(eventData: JSONObject?): BCTokenDMSAuthorizationTimeout? {
            if (eventData != null) {
                val cardId = eventData.getString("card_id")
                val merchantName = eventData.getString("merchant_name")
                val transactionId = eventData.getNullableString("trx_id")
                // Here amount is read with getString rather than getInt as in the other events,
                // and it is stored as formattedAmount.
                val formattedAmount = eventData.getString("amount")
                return BCTokenDMSAuthorizationTimeout(
                    cardId = cardId,
                    formattedAmount = formattedAmount,
                    merchantName = merchantName,
                    transactionId = transactionId
                )
            }
            return null
        }
    }
}
