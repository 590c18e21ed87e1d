/*
 * Pairs a custom content type with its string body, mapped to JSON keys by Gson.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class RendererCustomContentDto(
    @SerializedName("contentType")
    val contentType: RendererCustomContentTypesDto,
    @SerializedName("content")
    val content: String
)
