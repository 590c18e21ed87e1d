/*
 * A module-internal confirmation result for a merchant token, holding a success flag and a
 * non-null action string.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

internal data class SetMerchantTokenConfirmationResultDto(
    @SerializedName("isSuccessful")
    val isSuccessful: Boolean,
    @SerializedName("action")
    val action: String,
)
