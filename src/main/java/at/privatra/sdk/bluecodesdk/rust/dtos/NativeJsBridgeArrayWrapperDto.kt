/*
 * Wraps any bridge data for Gson; updatedAt is null unless a caller passes it.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class NativeJsBridgeArrayWrapperDto(
    @SerializedName("data") val data: Any?,
    @SerializedName("updatedAt") val updatedAt: Long? = null
)
