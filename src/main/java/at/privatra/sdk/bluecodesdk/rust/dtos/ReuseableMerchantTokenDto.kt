/*
 * Carries a reusable merchant token for Gson: its identifiers, card, merchant and amount with
 * currency, plus an optional payload to sign, the only nullable field; amount stays a string.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class ReuseableMerchantTokenDto(
    @SerializedName("payloadToSign")
    val payloadToSign: String?,
    @SerializedName("recurringTokenId")
    val recurringTokenId: String,
    @SerializedName("uniqueId")
    val uniqueId: String,
    @SerializedName("cardId")
    val cardId: String,
    @SerializedName("amount")
    val amount: String,
    @SerializedName("currencySymbol")
    val currencySymbol: String,
    @SerializedName("currencyCode")
    val currencyCode: String,
    @SerializedName("merchant")
    val merchant: String,
)
