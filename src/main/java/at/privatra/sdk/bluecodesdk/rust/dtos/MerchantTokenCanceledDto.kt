/*
 * Gson shape holding one required token string for a cancellation.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class MerchantTokenCanceledDto(
    @SerializedName("token")
    val token: String
)
