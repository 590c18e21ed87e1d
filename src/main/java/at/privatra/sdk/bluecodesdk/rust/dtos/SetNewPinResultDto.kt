/*
 * A module-internal result of setting a new PIN; the property isSuccessFul serialises as
 * isSuccessful.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

internal data class SetNewPinResultDto(
    @SerializedName("isSuccessful")
    val isSuccessFul: Boolean
)
