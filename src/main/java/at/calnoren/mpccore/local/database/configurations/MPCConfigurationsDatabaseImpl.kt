/*
 * Keeps key/value configuration pairs in ConfigurationsTbl. Reads are a live query flow that
 * re-runs on Dispatchers.IO whenever the table changes and maps each row to a (key, value_) pair.
 * Writes run on the single thread that runWithContext creates for each call.
 */
package at.calnoren.mpccore.local.database.configurations

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import at.calnoren.mpccore.local.database.runWithContext
import at.calnoren.mpccore.local.database.schema.ConfigurationsTbl
import at.calnoren.mpccore.local.database.schema.MPCCoreDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class MPCConfigurationsDatabaseImpl(
    private val database: MPCCoreDB,
) : MPCConfigurationsDatabase {
    override fun getConfigurations(): Flow<List<Pair<String, String>>> {
        return database
            .configurationsQueries
            .selectAll()
            .asFlow()
            .mapToList(Dispatchers.IO)
            .map { configs ->
                configs.map { config -> config.key to config.value_ }
            }
    }

    override suspend fun replaceConfigurations(configs: List<Pair<String, String>>) {
        runWithContext {
            // Clearing and inserting in one transaction means observers of getConfigurations never
            // see the emptied table in between. An empty list simply leaves the table empty.
            database.transaction {
                database.configurationsQueries.clearConfigurations()
                configs.forEach { config ->
                    database.configurationsQueries.insertOrReplace(
                        ConfigurationsTbl(config.first, config.second)
                    )
                }
            }
        }
    }

    override suspend fun clear() {
        runWithContext {
            database.configurationsQueries.clearConfigurations()
        }
    }
}
