/*
 * Logs are inserted one at a time and observed as a Flow. They are removed in batches by passing
 * LogLocal entries rather than ids.
 */
package at.calnoren.mpccore.local.database.logs

import at.calnoren.mpccore.local.models.LogLocal
import kotlinx.coroutines.flow.Flow

interface MPCLogsDatabase {
    suspend fun clear()

    /**
     * Takes the LogLocal objects themselves rather than ids, unlike the single-item deletes of
     * cards and insurances.
     */
    suspend fun deleteLogs(logs: List<LogLocal>)

    fun getLogs(): Flow<List<LogLocal>>

    suspend fun insertLog(log: LogLocal)
}
