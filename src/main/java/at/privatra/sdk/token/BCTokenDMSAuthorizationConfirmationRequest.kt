package at.privatra.sdk.token

import org.json.JSONException
import org.json.JSONObject

/**
 * Represents a [BCTokenDMSEvent] that informs the app about an authorization confirmation requested
 * @param cardId ID of the card the event is for
 * @param headerMessage Header message, if any
 * @param merchantName Name of the merchant the authorization is for
 * @param currencyCode Currency identifier the authorization is in
 * @param currencySymbol Symbol of the currency the authorization is in
 * @param authorisationAmount Amount the authorization is for
 * @param authorisationId ID of the authorization
 * @param swipeMessage Swipe message, if any
 * @param uniqueRequestId Unique ID of the authorization request
 * @param transactionId ID of the transaction that authorization is part of
 */
public data class BCTokenDMSAuthorizationConfirmationRequest(
    override val cardId: String,
    public val headerMessage: String?,
    public val merchantName: String,
    public val currencyCode: String,
    public val currencySymbol: String,
    public val authorisationAmount: Int,
    public val authorisationId: String,
    public val swipeMessage: String?,
    public val uniqueRequestId: String,
    public val transactionId: String?
) : BCTokenDMSEvent(cardId) {
    public companion object {
        @Throws(JSONException::class)
        public fun fromJson(json: JSONObject?): BCTokenDMSAuthorizationConfirmationRequest? {
            // A null object yields null rather than an exception. Callers must handle both
            // outcomes.
            json ?: return null

            // Every getString/getInt field is required. A missing or mistyped key throws
            // JSONException and aborts the whole parse, with no partial result.
            val cardId = json.getString("card_id")
            // header_message, swipe_message and trx_id are read as optional, matching their
            // nullable properties.
            val headerMessage = json.getNullableString("header_message")
            val merchantName = json.getString("merchant_name")
            val currencyCode = json.getString("currency_code")
            val currencySymbol = json.getString("currency_symbol")
            // getInt also accepts numeric strings and truncates fractions, e.g. 12.9 or "12.9"
            // becomes 12.
            val authorisationAmount = json.getInt("authorisation_amount")
            val authorisationId = json.getString("authorisation_id")
            val swipeMessage = json.getNullableString("swipe_message")
            val uniqueRequestId = json.getString("unique_request_id")
            val transactionId = json.getNullableString("trx_id")

            return BCTokenDMSAuthorizationConfirmationRequest(
                cardId,
                headerMessage,
                merchantName,
                currencyCode,
                currencySymbol,
                authorisationAmount,
                authorisationId,
                swipeMessage,
                uniqueRequestId,
                transactionId
            )
        }
    }
}
