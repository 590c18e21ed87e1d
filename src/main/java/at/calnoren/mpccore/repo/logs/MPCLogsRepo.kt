/*
 * Declares a suspending call that records an action log entry.
 */
package at.calnoren.mpccore.repo.logs

import at.calnoren.mpccore.repo.models.MPCLog

interface MPCLogsRepo {
    suspend fun addLog(action: MPCLog.Action, label: String, integer: Int?, position: MPCLog.ItemDisplayedScreenPosition?)
}
