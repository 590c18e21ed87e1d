/*
 * Builds the result shown after a reusable merchant token is confirmed, in three cases. A normal
 * result combines a backend JSON string with the UI DTO, an error result uses only the UI DTO, and
 * a timeout result uses only JSON. Gson serializes the fields under the given names.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import at.privatra.sdk.bluecodesdk.rust.extenstions.formatAmount
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class SetReuseableMerchantTokenConfirmationResultDto(
    @SerializedName("resultType")
    val resultType: ReuseableMerchantTokenConfirmationResultType,
    @SerializedName("merchant")
    val merchant: String,
    @SerializedName("cardId")
    val cardId: String,
    @SerializedName("formattedAmount")
    val formattedAmount: String,
) {
    companion object {
        /**
         * An explicit type overrides the JSON "type" field. The card ID comes from uiDto, and the
         * integer recurring_amount is formatted with the JSON currency_symbol and
         * uiDto.currencyCode. Missing keys make JSONObject throw JSONException.
         */
        fun toDto(json: String, uiDto: ReuseableMerchantTokenDto, type: ReuseableMerchantTokenConfirmationResultType? = null): SetReuseableMerchantTokenConfirmationResultDto {
            val jsonObject = JSONObject(json)

            return SetReuseableMerchantTokenConfirmationResultDto(
                type ?: ReuseableMerchantTokenConfirmationResultType.toDto(jsonObject.getString("type")),
                jsonObject.getString("merchant_name"),
                uiDto.cardId,
                jsonObject.getInt("recurring_amount").formatAmount(
                    jsonObject.getString("currency_symbol"),
                    uiDto.currencyCode,
                ),
            )
        }

        /**
         * The type defaults to DECLINED, merchant and card ID come from uiDto, and no amount is
         * formatted.
         */
        fun toErrorDto(uiDto: ReuseableMerchantTokenDto, type: ReuseableMerchantTokenConfirmationResultType? = null): SetReuseableMerchantTokenConfirmationResultDto {
            return SetReuseableMerchantTokenConfirmationResultDto(
                type ?: ReuseableMerchantTokenConfirmationResultType.DECLINED,
                uiDto.merchant,
                uiDto.cardId,
                "",
            )
        }

        /**
         * The type is fixed to TIMEOUT. Unlike toDto, the card ID here is read from the JSON
         * card_id key, not from a UI DTO.
         */
        fun toTimeoutDto(json: String): SetReuseableMerchantTokenConfirmationResultDto {
            val jsonObject = JSONObject(json)

            return SetReuseableMerchantTokenConfirmationResultDto(
                ReuseableMerchantTokenConfirmationResultType.TIMEOUT,
                jsonObject.getString("merchant_name"),
                jsonObject.getString("card_id"),
                "",
            )
        }
    }
}
