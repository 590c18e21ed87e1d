package at.calnoren.mpccore.local.database.configurations

import kotlinx.coroutines.flow.Flow

/**
 * Each configuration is a Pair of two Strings. Reading is through a Flow, while clearing and
 * replacing are suspend calls.
 */
interface MPCConfigurationsDatabase {
    /**
     * Clears the configurations table from the database
     */
    suspend fun clear()

    /**
     * Returns a list of configurations
     */
    fun getConfigurations(): Flow<List<Pair<String, String>>>

    /**
     * Replaces the stored configurations with [configValues]
     */
    suspend fun replaceConfigurations(configValues: List<Pair<String, String>>)
}
