/*
 * Sends one item-displayed log for a tracked item through the logs repository resolved from the
 * Koin component.
 */
package at.calnoren.gui.itemvisibility

import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.mpccore.repo.models.MPCLog
import co.touchlab.kermit.Logger

internal suspend fun sendLog(entry: TrackableItem) {
    val logsRepo = try {
        RepoKoinComponent.logsRepo.value
    } catch (e: Exception) {
        // Resolving the repository can throw; the error is logged and rethrown wrapped as a
        // not-initialized MPCException, so no log is added.
        Logger.e("LogsRepo could not be initialized", e)
        throw MPCException(MPCError.NotInitialized(e))
    }
    logsRepo.addLog(
        MPCLog.Action.ITEM_DISPLAYED,
        entry.item.id,
        entry.position,
        if (entry.side == TrackableItem.ScreenSide.LEFT)
            MPCLog.ItemDisplayedScreenPosition.LEFT else MPCLog.ItemDisplayedScreenPosition.RIGHT
    )
}
