/*
 * Gson payload carrying a single string under the "url" key.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class SetVasUrlDto(
    @SerializedName("url")
    val url: String,
)
