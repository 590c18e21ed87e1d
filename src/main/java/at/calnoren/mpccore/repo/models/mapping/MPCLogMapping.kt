/*
 * Turns MPC log entries into the remote item-displayed log DTO for sending and into LogLocal for
 * storage, and restores LogLocal back into MPCLog. The DTO path maps enums through exhaustive when
 * blocks, while the local path stores the enums and the timestamp as strings and parses them back.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.local.models.LogLocal
import at.calnoren.mpccore.remote.dto.ItemDisplayedLogDto
import at.calnoren.mpccore.remote.dto.common.LogActionDto
import at.calnoren.mpccore.repo.models.MPCLog

import kotlinx.datetime.Instant

fun MPCLog.toDtoModel(): ItemDisplayedLogDto {
    return ItemDisplayedLogDto(
        action = action.toDtoModel(),
        loggedObjectId = loggedObjectId,
        timestamp = timestamp,
        itemDisplayedListIndex = itemDisplayedListIndex,
        itemDisplayedScreenPosition = itemDisplayedScreenPosition?.toDtoModel(),
    )
}

/**
 * This when has no else, so adding an Action constant breaks compilation until it has a
 * LogActionDto counterpart.
 */
private fun MPCLog.Action.toDtoModel(): LogActionDto = when (this) {
    MPCLog.Action.CARD_DETAILS_SHOWN -> LogActionDto.CARD_DETAILS_SHOWN
    MPCLog.Action.ITEM_DETAILS_SHOWN -> LogActionDto.ITEM_DETAILS_SHOWN
    MPCLog.Action.CONTENT_ELEMENT_DETAILS_SHOWN -> LogActionDto.CONTENT_ELEMENT_DETAILS_SHOWN
    MPCLog.Action.ITEM_DISPLAYED -> LogActionDto.ITEM_DISPLAYED
    MPCLog.Action.INSURANCE_DETAILS_SHOWN -> LogActionDto.INSURANCE_DETAILS_SHOWN
}

private fun MPCLog.ItemDisplayedScreenPosition.toDtoModel(): ItemDisplayedLogDto.ItemDisplayedScreenPosition =
    when (this) {
        MPCLog.ItemDisplayedScreenPosition.LEFT -> ItemDisplayedLogDto.ItemDisplayedScreenPosition.LEFT
        MPCLog.ItemDisplayedScreenPosition.RIGHT -> ItemDisplayedLogDto.ItemDisplayedScreenPosition.RIGHT
    }

fun MPCLog.toLocalModel(): LogLocal {
    // The action is stored through name, which is what valueOf in toMPCModel reads back; the
    // timestamp is stored as ISO-8601 text for Instant.parse.
    return LogLocal(
        action = action.name,
        loggedObjectId = loggedObjectId,
        timestamp = timestamp.toString(),
        itemDisplayedListIndex = itemDisplayedListIndex,
        itemDisplayedScreenPosition = itemDisplayedScreenPosition?.toString(),
    )
}

fun LogLocal.toMPCModel(): MPCLog {
    return MPCLog(
        action = MPCLog.Action.valueOf(action),
        loggedObjectId = loggedObjectId,
        timestamp = Instant.parse(timestamp),
        itemDisplayedListIndex = itemDisplayedListIndex,
        itemDisplayedScreenPosition = itemDisplayedScreenPosition?.let {
            // This runs only for a non-null stored position; valueOf must find a matching constant
            // or it throws IllegalArgumentException.
            MPCLog.ItemDisplayedScreenPosition.valueOf(
                it
            )
        },
    )
}
