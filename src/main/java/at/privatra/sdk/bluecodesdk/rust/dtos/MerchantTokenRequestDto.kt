/*
 * Gson shape for a merchant token request tied to a card. The amount is carried both raw and as a
 * formatted string, with the currency code and symbol kept separate. Only message may be null.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

internal data class MerchantTokenRequestDto(
    @SerializedName("cardId")
    val cardId: String,
    @SerializedName("merchantToken")
    val merchantToken: String,
    @SerializedName("formattedAmount")
    val formattedAmount: String,
    @SerializedName("amount")
    val amount: String,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("currencySymbol")
    val currencySymbol: String,
    @SerializedName("merchant")
    val merchant: String,
    @SerializedName("message")
    val message: String?
)
