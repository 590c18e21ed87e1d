/*
 * Describes one tutorial button for Gson; every field is nullable, so the text, colors, link or
 * action may each be absent.
 */
package at.privatra.sdk.bluecodesdk.rust.models

import com.google.gson.annotations.SerializedName

data class TutorialButton(
    @SerializedName("text")
    val text: String?,
    @SerializedName("textColor")
    val textColor: String?,
    @SerializedName("backgroundColor")
    val backgroundColor: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("action")
    val action: String?,
)
