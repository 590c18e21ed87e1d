/*
 * A single entry in a card menu section read with Gson; only hasToggle is non-nullable, and the
 * icon may come either as a URL or as Base64 text.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

internal data class CardMenuSectionItemDto(
    @SerializedName("itemId") val itemId: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("body") val body: String?,
    @SerializedName("iconUrl") val iconUrl: String?,
    @SerializedName("iconBase64") val iconBase64: String?,
    @SerializedName("menuItemUrl") val menuItemUrl: String?,
    @SerializedName("hasToggle") val hasToggle: Boolean
)
