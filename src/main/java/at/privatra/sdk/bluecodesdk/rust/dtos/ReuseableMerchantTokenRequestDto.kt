/*
 * Parses a snake_case JSON payload into a recurring merchant token request, whose Gson names then
 * write it back out in camelCase. toDto reads the required keys with getString or getInt, which
 * throw JSONException when a key is missing. It builds a display amount from the integer amount
 * and the currency fields via formatAmount. The whole input text is kept unchanged as
 * payloadToSign.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import at.privatra.sdk.bluecodesdk.rust.extenstions.formatAmount
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class ReuseableMerchantTokenRequestDto(
    @SerializedName("payloadToSign")
    val payloadToSign: String,
    @SerializedName("uniqueRequestId")
    val uniqueRequestId: String,
    @SerializedName("recurringTokenId")
    val recurringTokenId: String,
    @SerializedName("formattedAmount")
    val formattedAmount: String,
    @SerializedName("amount")
    val amount: String,
    @SerializedName("currencySymbol")
    val currencySymbol: String,
    @SerializedName("currencyCode")
    val currencyCode: String,
    @SerializedName("cardId")
    val cardId: String,
    @SerializedName("merchant")
    val merchant: String,
    @SerializedName("headerLabel")
    val headerLabel: String?,
    @SerializedName("footerLabel")
    val footerLabel: String?,
) {
    companion object {
        /**
         * Precondition: json must be JSON object text, or the JSONObject constructor throws
         * JSONException before any field is read.
         */
        fun toDto(json: String): ReuseableMerchantTokenRequestDto {
            val jsonObject = JSONObject(json)

            val cardId = jsonObject.getString("card_id")
            val uniqueRequestId = jsonObject.getString("unique_request_id")
            val merchant = jsonObject.getString("merchant_name")
            // Read as an Int so it can feed formatAmount; a non-numeric value throws here.
            val recurringAmount = jsonObject.getInt("recurring_amount")
            val currencySymbol = jsonObject.getString("currency_symbol")
            val currencyCode = jsonObject.getString("currency_code")
            val formattedAmount =
                recurringAmount.formatAmount(currencySymbol, currencyCode)
            // The same key is read again as text for amount, so amount and formattedAmount come
            // from one value.
            val amount = jsonObject.getString("recurring_amount")
            // These read the currency keys again, and these copies are the ones passed to the
            // constructor.
            val currencySymbolString = jsonObject.getString("currency_symbol")
            val currencyCodeString = jsonObject.getString("currency_code")
            val recurringTokenId = jsonObject.getString("recurring_token_id")
            // Labels use optString, so a missing label does not throw, unlike the required fields
            // above.
            val headerLabel = jsonObject.optString("header_label")
            val footerLabel = jsonObject.optString("footer_label")

            // Arguments are positional and must follow the constructor's parameter order; the raw
            // json becomes payloadToSign.
            return ReuseableMerchantTokenRequestDto(
                json,
                uniqueRequestId,
                recurringTokenId,
                formattedAmount,
                amount,
                currencySymbolString,
                currencyCodeString,
                cardId,
                merchant,
                headerLabel,
                footerLabel,
            )
        }
    }
}
