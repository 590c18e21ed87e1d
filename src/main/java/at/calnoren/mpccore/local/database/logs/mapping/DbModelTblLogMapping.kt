/*
 * Converts log records field by field between the database row type and the local model.
 */
package at.calnoren.mpccore.local.database.logs.mapping

import at.calnoren.mpccore.local.database.schema.LogTbl
import at.calnoren.mpccore.local.models.LogLocal

/**
 * The stored list index is a Long and is narrowed to Int with toInt. A null index stays null.
 */
fun LogTbl.toLocalModel(): LogLocal {
    return LogLocal(
        action = action,
        loggedObjectId = loggedObjectId,
        timestamp = timestamp,
        itemDisplayedListIndex = itemDisplayedListIndex?.toInt(),
        itemDisplayedScreenPosition = itemDisplayedScreenPosition
    )
}

/**
 * The Int index is widened to Long for storage, so it round-trips with toLocalModel.
 */
fun LogLocal.toTblModel(): LogTbl {
    return LogTbl(
        action = action,
        loggedObjectId = loggedObjectId,
        timestamp = timestamp,
        itemDisplayedListIndex = itemDisplayedListIndex?.toLong(),
        itemDisplayedScreenPosition = itemDisplayedScreenPosition
    )
}
