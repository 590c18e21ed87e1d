/*
 * Card menu payload read with Gson: an optional wallet section plus an optional list of card
 * sections.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

internal data class CardMenuDto(
    @SerializedName("wallet") val wallet: CardMenuSectionDto?,
    @SerializedName("cards") val cards: List<CardMenuSectionDto>?
)
