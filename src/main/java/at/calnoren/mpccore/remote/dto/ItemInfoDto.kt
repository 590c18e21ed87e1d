/*
 * Serializable record of an item's id, type and creation instant, each under its same-named JSON
 * key.
 */
package at.calnoren.mpccore.remote.dto

import at.calnoren.mpccore.remote.dto.common.ItemTypeDto
import kotlinx.datetime.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ItemInfoDto(
    @SerialName("id")
    val id: String,
    @SerialName("type")
    val type: ItemTypeDto,
    @SerialName("creationTimestamp")
    @Contextual
    val creationTimestamp: Instant
)
