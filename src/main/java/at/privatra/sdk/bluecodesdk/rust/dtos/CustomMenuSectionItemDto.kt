/*
 * Pairs an optional id with a SettingsMenuSectionItemDto read from the key data.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class CustomMenuSectionItemDto(
    @SerializedName("id")
    val id: String?,
    @SerializedName("data")
    val data: SettingsMenuSectionItemDto
)
