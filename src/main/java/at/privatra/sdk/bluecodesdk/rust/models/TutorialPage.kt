/*
 * Describes one tutorial page for Gson; title and body are declared non-null, while colors, image
 * URL and both buttons may be missing.
 */
package at.privatra.sdk.bluecodesdk.rust.models

import com.google.gson.annotations.SerializedName

/**
 * Buttons nest as TutorialButton objects under their own keys.
 */
data class TutorialPage(
    @SerializedName("title")
    val title: String,
    @SerializedName("titleColor")
    val titleColor: String?,
    @SerializedName("body")
    val body: String,
    @SerializedName("bodyColor")
    val bodyColor: String?,
    @SerializedName("imageUrl")
    val imageUrl: String?,
    @SerializedName("primaryButton")
    val primaryButton: TutorialButton?,
    @SerializedName("secondaryButton")
    val secondaryButton: TutorialButton?,
)
