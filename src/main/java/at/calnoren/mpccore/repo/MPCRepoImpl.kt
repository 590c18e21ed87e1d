/*
 * Sets up and tears down the repository's logging, remote client and local storage from one
 * RepoConfig. initialize applies the log level and both configs, then adds interceptors. In strict
 * mode it moves any state left by the old base into local storage before deleting that base. The
 * bearer token manager starts last, and reset blocks until storage and client are cleared.
 */
package at.calnoren.mpccore.repo

import at.calnoren.mpccore.local.MPCLocal
import at.calnoren.mpccore.remote.RemoteClient
import at.calnoren.mpccore.remote.bearertokens.BearerTokenManager
import at.calnoren.mpccore.remote.interceptor.RefreshInterceptor
import at.calnoren.mpccore.repo.bssbasemigration.BssBaseMigrationTask
import at.calnoren.mpccore.repo.config.RepoConfig
import at.calnoren.mpccore.repo.models.MPCLogLevel
import at.calnoren.mpccore.repo.models.import_.MPCImportData
import at.calnoren.mpccore.repo.models.mapping.import_.toLocalModel

import co.touchlab.kermit.Logger
import co.touchlab.kermit.Severity

import kotlinx.coroutines.runBlocking

class MPCRepoImpl(
    private val remoteClient: RemoteClient,
    private val localDataSource: MPCLocal,
    private val bearerTokenManager: BearerTokenManager,
    private val headersInterceptor: Lazy<RefreshInterceptor>,
    private val debugInterceptor: Lazy<RefreshInterceptor>,
    private val retryInterceptor: Lazy<RefreshInterceptor>,
    private val migration: BssBaseMigrationTask,
) : RepoLifecycle {

    override fun initialize(config: RepoConfig) {
        // Set logger config
        Logger.setTag("MPCCore")
        // Each MPC level maps to a minimum severity: DEBUG lets Verbose and above through, while
        // NONE lets only Assert through.
        Logger.setMinSeverity(
            when (config.logLevel) {
                MPCLogLevel.NONE -> Severity.Assert
                MPCLogLevel.ERROR -> Severity.Error
                MPCLogLevel.TRACE -> Severity.Info
                MPCLogLevel.DEBUG -> Severity.Verbose
            }
        )

        remoteClient.setConfig(config.remoteConfig)
        localDataSource.updateConfiguration(config.localConfig)

        // Add interceptors
        remoteClient.addInterceptor(headersInterceptor.value)
        // Interceptors are added as headers, then retry, then debug; this method reads
        // debugInterceptor's lazy value only when debugMode is set.
        remoteClient.addInterceptor(retryInterceptor.value)

        if (config.debugMode) {
            remoteClient.addInterceptor(debugInterceptor.value)
        }

        if (config.strictMode) {
            // Strict mode startup

            migration.getState()?.also {
                // The migrated state is imported with empty lists and no image path. runBlocking
                // holds the calling thread until the import finishes, so the old data is deleted
                // only after the new data is stored.
                MPCImportData(
                    it.accessToken,
                    it.refreshToken,
                    it.tacStatus,
                    it.tacContent,
                    it.pushToken,
                    emptyList(),
                    emptyList(),
                    emptyList(),
                    it.mobileClient,
                    null,
                )
                    .also { data ->
                        runBlocking {
                            localDataSource.importData(data.toLocalModel())
                        }
                    }

                // This runs only when getState returned a non-null state, and only after the
                // blocking import has stored it.
                migration
                    .deleteBssBase()
            }
        }

        // Started after any migrated tokens were imported.
        bearerTokenManager.initialize()
    }


    override fun reset() {
        // Both calls share one runBlocking, so the caller waits until local data and then the
        // remote client are reset.
        runBlocking {
            localDataSource.reset()
            remoteClient.reset()
        }
    }
}
