/*
 * Pairs the old and new PIN under the JSON keys oldPin and newPin.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

internal data class SetupNewPinDto(
    @SerializedName("oldPin")
    val oldPin: String,

    @SerializedName("newPin")
    val newPin: String
)
