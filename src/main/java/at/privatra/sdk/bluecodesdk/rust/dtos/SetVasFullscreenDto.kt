/*
 * Gson payload carrying a boolean under the "value" key.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class SetVasFullscreenDto(
    @SerializedName("value")
    val value: Boolean,
)
