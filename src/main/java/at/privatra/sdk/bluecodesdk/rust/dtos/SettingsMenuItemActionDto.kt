/*
 * Gson maps a JSON menu action onto its label, optional url and action type.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class SettingsMenuItemActionDto(
    @SerializedName("label") val label: String,
    @SerializedName("url") val url: String?,
    @SerializedName("actionType") val actionType: SettingsMenuItemAction,
)
