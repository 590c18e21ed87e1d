/*
 * Uploads one batch of item-displayed log entries to the remote side.
 */
package at.calnoren.mpccore.remote.api.logs

import at.calnoren.mpccore.remote.dto.ItemDisplayedLogDto

interface LogsApi {
    suspend fun sendLogs(logs: ArrayList<ItemDisplayedLogDto>)
}
