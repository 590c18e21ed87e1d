/*
 * Saves, deletes and streams log entries in the SQLDelight database, converting each LogLocal to
 * and from its table row. The write calls run inside runWithContext. Insert and delete also run in
 * a database transaction.
 */
package at.calnoren.mpccore.local.database.logs

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import at.calnoren.mpccore.local.database.logs.mapping.toLocalModel
import at.calnoren.mpccore.local.database.logs.mapping.toTblModel
import at.calnoren.mpccore.local.database.runWithContext
import at.calnoren.mpccore.local.database.schema.MPCCoreDB
import at.calnoren.mpccore.local.models.LogLocal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class MPCLogsDatabaseImpl(
    private val database: MPCCoreDB
) : MPCLogsDatabase {

    override suspend fun insertLog(log: LogLocal) = runWithContext {
        database.transaction {
            database.logQueries.insertLog(log.toTblModel())
        }
    }

    override suspend fun deleteLogs(logs: List<LogLocal>) = runWithContext {
        database.transaction {
            // Each row is matched by its loggedObjectId and timestamp pair. One transaction wraps
            // the whole batch, so the deletions commit together. An empty list deletes nothing.
            logs.forEach {
                database.logQueries.deleteLogs(
                    loggedObjectId = it.loggedObjectId,
                    timestamp = it.timestamp
                )
            }
        }
    }

    override fun getLogs(): Flow<List<LogLocal>> {
        // Re-runs the query and emits the full mapped list each time the table changes. Rows are
        // read on Dispatchers.IO.
        return database.logQueries.getLogs()
            .asFlow()
            .mapToList(Dispatchers.IO)
            .map { it.map { tbl -> tbl.toLocalModel() } }
    }

    override suspend fun clear() {
        runWithContext {
            database.logQueries.clearLogs()
        }
    }

}
