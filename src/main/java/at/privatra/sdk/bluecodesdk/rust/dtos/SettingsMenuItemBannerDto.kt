/*
 * Gson maps a JSON banner onto its label and type.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

/**
 * actions stays null when the JSON omits it.
 */
data class SettingsMenuItemBannerDto(
    @SerializedName("label") val label: String,
    @SerializedName("bannerType") val bannerType: SettingsMenuItemBannerType,
    @SerializedName("actions") val actions: List<SettingsMenuItemActionDto>?,
)
