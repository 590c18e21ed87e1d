/*
 * Holds one overlay button for Gson, with an optional label and URL and a required action and
 * target.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class CardOverlayActionButton(
    @SerializedName("text")
    val text: String?,
    @SerializedName("action")
    val action: CardOverlayButtonActions,
    @SerializedName("target")
    val target: CardOverlayButtonTargets,
    @SerializedName("url")
    val url: String?
)
