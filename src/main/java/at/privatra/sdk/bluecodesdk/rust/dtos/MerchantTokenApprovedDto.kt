/*
 * Gson shape holding one required token string for an approval.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class MerchantTokenApprovedDto(
    @SerializedName("token")
    val token: String
)
