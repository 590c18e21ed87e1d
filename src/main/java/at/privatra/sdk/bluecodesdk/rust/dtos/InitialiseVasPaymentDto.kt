/*
 * Carries the fields for starting a VAS payment. Gson serialized names fix each JSON key, and
 * every field is non-null.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class InitialiseVasPaymentDto(
    @SerializedName("checkinCode")
    val checkinCode: String,
    @SerializedName("keepMiniAppOpen")
    val keepMiniAppOpen: Boolean,
    @SerializedName("cancelUrl")
    val cancelUrl: String,
    @SerializedName("errorUrl")
    val errorUrl: String,
    @SerializedName("successUrl")
    val successUrl: String
)
