/*
 * Records action logs locally and uploads them in batches. addLog stamps each entry with the
 * current UTC instant and inserts it. A coroutine started at construction debounces the local logs
 * flow, skips empty lists and passes each list to startSendLogsTask, which sends the list and then
 * deletes it locally.
 */
package at.calnoren.mpccore.repo.logs

import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.local.MPCLocal
import at.calnoren.mpccore.local.models.LogLocal
import at.calnoren.mpccore.remote.api.logs.LogsApi
import at.calnoren.mpccore.repo.models.MPCLog
import at.calnoren.mpccore.repo.models.mapping.toDtoModel
import at.calnoren.mpccore.repo.models.mapping.toLocalModel
import at.calnoren.mpccore.repo.models.mapping.toMPCModel

import co.touchlab.kermit.Logger

import java.time.Clock

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import kotlinx.datetime.toKotlinInstant

@OptIn(kotlinx.coroutines.FlowPreview::class)
class MPCLogsRepoImpl(
    private val logsApi: LogsApi,
    private val localDataSource: MPCLocal,
    coroutineDispatcher: CoroutineDispatcher,
): MPCLogsRepo {
    init {
        CoroutineScope(coroutineDispatcher).launch {
            // debounce(2000) emits only after two seconds pass with no new value, so a burst of
            // inserts gives one upload of the latest list.
            localDataSource.logs.debounce(2000L)
                .collect(NonEmptyListFilter(SendLogsCollector(this@MPCLogsRepoImpl)))
        }
    }

    suspend fun startSendLogsTask(logs: List<LogLocal>) {
        val logDtos = logs.mapTo(ArrayList()) { it.toMPCModel().toDtoModel() }
        try {
            logsApi.sendLogs(logDtos)
            localDataSource.deleteLogs(logs)
        } catch (mpcException: MPCException) {
            // Only a BadRequest drops the batch. Any other MPCException leaves the logs stored,
            // and exceptions of other types propagate to the collector.
            if (mpcException.error is MPCError.BadRequest) {
                localDataSource.deleteLogs(logs)
                Logger.w(mpcException) { "Deleted logs due to Bad Request error: $logs" }
            }
        }
    }

    override suspend fun addLog(action: MPCLog.Action, label: String, integer: Int?, position: MPCLog.ItemDisplayedScreenPosition?) {
        val log = MPCLog(
            action,
            label,
            Clock.systemUTC().instant().toKotlinInstant(),
            integer,
            position,
        )
        localDataSource.insertNewLog(log.toLocalModel())
    }
}
