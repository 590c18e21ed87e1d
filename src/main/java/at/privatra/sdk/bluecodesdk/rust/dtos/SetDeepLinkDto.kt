/*
 * A module-internal Gson carrier for a deep link URL and a mini app id, both nullable.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

internal data class SetDeepLinkDto(
    @SerializedName("url")
    val url: String?,
    @SerializedName("miniAppId")
    val miniAppId: String?,
)
