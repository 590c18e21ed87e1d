/*
 * One menu section read with Gson; id and items are typed non-null, while title and icon URL may
 * be null.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

internal data class CardMenuSectionDto(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String?,
    @SerializedName("iconUrl") val iconUrl: String?,
    @SerializedName("items") val items: List<CardMenuSectionItemDto>
)
