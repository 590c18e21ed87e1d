/*
 * Carries a token state and card id under the given JSON keys for Gson; the header and footer
 * messages may be null.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class MerchantTokenStateDto(
    @SerializedName("state") val state: MerchantTokenState,
    @SerializedName("cardId") val cardId: String,
    @SerializedName("headerMessage") val headerMessage: String?,
    @SerializedName("footerMessage") val footerMessage: String?
)
