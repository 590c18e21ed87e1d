/*
 * Serializable payload for one logged action on an object, with its display position.
 */
package at.calnoren.mpccore.remote.dto

import at.calnoren.mpccore.remote.dto.common.ItemDisplayedScreenPositionDto
import at.calnoren.mpccore.remote.dto.common.LogActionDto
import kotlinx.serialization.Serializable

/**
 * Timestamp is a plain String, so no date format is checked here.
 */
@Serializable
data class StoreLogsRequestDto(

    val action: LogActionDto,
    val loggedObjectId: String,
    val timestamp: String,
    val itemDisplayedListIndex: Int,
    val itemDisplayedScreenPosition: ItemDisplayedScreenPositionDto,
)
