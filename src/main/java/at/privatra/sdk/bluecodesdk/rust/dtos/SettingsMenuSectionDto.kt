/*
 * Holds one settings menu section that Gson maps from JSON, with its items nested in order.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

/**
 * Only title and iconUrl may be null here.
 */
data class SettingsMenuSectionDto(
    @SerializedName("id")
    val id: String,

    @SerializedName("title")
    val title: String?,

    @SerializedName("iconUrl")
    val iconUrl: String?,

    @SerializedName("items")
    val items: List<SettingsMenuSectionItemDto>
)
