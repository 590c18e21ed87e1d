/*
 * Collector that passes each emitted list of stored logs to the repository's send task.
 */
package at.calnoren.mpccore.repo.logs

import at.calnoren.mpccore.local.models.LogLocal

import kotlinx.coroutines.flow.FlowCollector

class SendLogsCollector(private val repo: MPCLogsRepoImpl): FlowCollector<List<LogLocal>> {
    override suspend fun emit(value: List<LogLocal>) {
        repo.startSendLogsTask(value)
    }
}
