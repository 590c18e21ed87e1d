/*
 * Carries an old-layer export into the new data layer. migrateAccountStatusData imports the
 * account fields, starts the bearer token manager on them, then moves the preferences.
 * migrateCatalogData runs the full storage move. Storage keeps the outcome in AppPreferences.
 */
package at.calnoren.data.mpccoremigration

import at.calnoren.data.storage.AppPreferences
import at.calnoren.mpccore.local.MPCLocal
import at.calnoren.mpccore.remote.bearertokens.BearerTokenManager
import at.calnoren.mpccore.repo.bssbasemigration.MPCBaseExport
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.mpccore.repo.models.import_.MPCImportData
import at.calnoren.mpccore.repo.models.mapping.import_.toLocalModel
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Moves the old layer's data into the new one after an update: the account status (tokens, terms
 * status, mobile client, push token) into the new data layer, the app's preferences into
 * AppPreferences.
 */
object MpcCoreMigration : KoinComponent {
    private val preferences: AppPreferences by inject()

    /** Clears what the new data layer holds, before the old data comes in. */
    fun reset() = RepoKoinComponent.mpcRepo.value.reset()

    fun migrateAccountStatusData(data: MPCBaseExport) {
        // Only the account fields are filled; the three lists stay empty and the last field stays
        // null.
        val importData = MPCImportData(
            data.accessToken, data.refreshToken, data.tacStatus, data.tacContent, data.pushToken,
            emptyList(), emptyList(), emptyList(), data.mobileClient, null
        )
        // runBlocking makes the caller wait until the import is stored, so the token manager below
        // starts on the imported tokens.
        runBlocking { RepoKoinComponent.getKoin().get<MPCLocal>().importData(importData.toLocalModel()) }
        // the core's start hands imported tokens to its clients the same way
        RepoKoinComponent.getKoin().get<BearerTokenManager>().initialize()
        StorageMigration.migratePreferences()
    }

    fun migrateCatalogData(data: MPCBaseExport) = StorageMigration.migrateAll()

    fun storage() = Storage

    /** The outcome of the move, kept in AppPreferences. */
    object Storage {
        /**
         * Reads true only when the stored status begins with Succeeded; a missing status reads
         * false. Setting the value goes through recordMpcCoreMigration.
         */
        var migrationSuccessful: Boolean
            get() = preferences.mpcCoreMigrationStatus?.startsWith("Succeeded") == true
            set(value) = preferences.recordMpcCoreMigration(value)
    }
}
