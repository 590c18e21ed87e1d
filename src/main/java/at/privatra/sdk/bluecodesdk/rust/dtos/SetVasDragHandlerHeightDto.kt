/*
 * Gson payload carrying an integer under the "value" key.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class SetVasDragHandlerHeightDto(
    @SerializedName("value")
    val value: Int,
)
