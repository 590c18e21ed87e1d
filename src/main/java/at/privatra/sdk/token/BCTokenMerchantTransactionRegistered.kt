/*
 * Holds the identifiers of a registered merchant transaction, which fromJson reads from a JSON
 * response using snake_case keys.
 */
package at.privatra.sdk.token

import org.json.JSONException
import org.json.JSONObject

public data class BCTokenMerchantTransactionRegistered internal constructor(
    public val checkinCode: String,
    public val transactionId: String,
    public val acquirerAuthorizationId: String?
) {
    public companion object {

        /**
         * Returns null for a null string. Invalid JSON or a missing checkin_code or transaction_id
         * throws JSONException. acquirer_authorization_id becomes null when it is absent or JSON
         * null.
         */
        @Throws(JSONException::class)
        public fun fromJson(json: String?): BCTokenMerchantTransactionRegistered? {
            if (json != null) {
                val jsonObj = JSONObject(json)
                return BCTokenMerchantTransactionRegistered(
                    checkinCode = jsonObj.getString("checkin_code"),
                    transactionId = jsonObj.getString("transaction_id"),
                    acquirerAuthorizationId = jsonObj.getNullableString("acquirer_authorization_id"),
                )
            }
            return null
        }
    }
}
