/*
 * Describes one entry in a settings menu section, with Gson matching each property to the JSON key
 * in its annotation.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

/**
 * Every field except hasToggle is nullable, so an entry can leave out its layout, banner, text,
 * icon or link.
 */
data class SettingsMenuSectionItemDto(
    @SerializedName("itemId")
    val itemId: String?,

    @SerializedName("itemLayout")
    val itemLayout: SettingsMenuItemLayoutDto?,

    @SerializedName("itemBanner")
    val itemBanner: SettingsMenuItemBannerDto?,

    @SerializedName("title")
    val title: String?,

    @SerializedName("body")
    val body: String?,

    @SerializedName("iconUrl")
    val iconUrl: String?,

    @SerializedName("iconBase64")
    val iconBase64: String?,

    @SerializedName("menuItemUrl")
    val menuItemUrl: String?,

    @SerializedName("hasToggle")
    val hasToggle: Boolean
)
