/*
 * Holds a merchant transaction's state string, which fromJson reads from the transaction_state key
 * of a JSON response.
 */
package at.privatra.sdk.token

import org.json.JSONException
import org.json.JSONObject

/**
 * Merchant transaction status.
 */
public data class BCTokenMerchantTransactionStatus internal constructor(
    /**
     * Current state of the transaction.
     */
    public val transactionState: String
) {
    public companion object {

        /**
         * A null string yields null, while invalid JSON or a missing transaction_state throws
         * JSONException.
         */
        @Throws(JSONException::class)
        public fun fromJson(json: String?): BCTokenMerchantTransactionStatus? {
            if (json != null) {
                val jsonObj = JSONObject(json)
                return BCTokenMerchantTransactionStatus(
                    transactionState = jsonObj.getString("transaction_state"),
                )
            }
            return null
        }
    }
}
