/*
 * Gson maps JSON onto two labels, a layout type and action DTOs.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

/**
 * Nullable fields stay null if their keys are absent.
 */
data class SettingsMenuItemLayoutDto(
    @SerializedName("descriptionLabel") val descriptionLabel: String,
    @SerializedName("valueLabel") val valueLabel: String,
    @SerializedName("layoutType") val layoutType: SettingsMenuItemLayout?,
    @SerializedName("actions") val actions: List<SettingsMenuItemActionDto>?,
)
