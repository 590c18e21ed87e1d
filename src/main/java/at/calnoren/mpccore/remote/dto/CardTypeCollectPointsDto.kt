/*
 * Holds a card type's points-collection data for kotlinx.serialization.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

/**
 * Input may omit links, which then default to null.
 */
@Serializable
data class CardTypeCollectPointsDto(
    val id: Int,
    val publicId: String,
    val retailer: RetailerDto,
    val items: List<GoodieDto>,
    val links: List<LinkDto>? = null,
)
