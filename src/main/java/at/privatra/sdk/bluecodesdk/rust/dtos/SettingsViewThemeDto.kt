/*
 * Carries the settings view's background color, held as a string, for Gson.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class SettingsViewThemeDto(
    @SerializedName("viewBackgroundColor")
    val viewBackgroundColor: String?,
)
