/*
 * Restores an imported snapshot into local storage. Tokens, terms state, advertising ID and push
 * token go to settings. The mobile client, configurations, catalog elements and logs go to their
 * databases, and images are copied only when a source path is given. Steps run in sequence, and if
 * a later step throws, this method does not undo earlier writes.
 */
package at.calnoren.mpccore.local.import_

import at.calnoren.mpccore.local.database.cards.MPCCardsDatabase
import at.calnoren.mpccore.local.database.configurations.MPCConfigurationsDatabase
import at.calnoren.mpccore.local.database.insurances.MPCInsurancesDatabase
import at.calnoren.mpccore.local.database.logs.MPCLogsDatabase
import at.calnoren.mpccore.local.database.mobileclients.MPCMobileClientsDatabase
import at.calnoren.mpccore.local.filesystem.LocalFileStore
import at.calnoren.mpccore.local.models.CardLocal
import at.calnoren.mpccore.local.models.InsuranceLocal
import at.calnoren.mpccore.local.models.import_.ImportDataLocal
import at.calnoren.mpccore.local.settings.MPCSettings

class MPCImportImpl(
    private val settings: MPCSettings,
    private val configurationsDatabase: MPCConfigurationsDatabase,
    private val logsDatabase: MPCLogsDatabase,
    private val cardsDatabase: MPCCardsDatabase,
    private val insurancesDatabase: MPCInsurancesDatabase,
    private val mobileClientsDatabase: MPCMobileClientsDatabase,
    private val fileSystem: LocalFileStore,
) : MPCImport {
    override suspend fun importData(importData: ImportDataLocal) {
        settings.setAccessToken(importData.accessToken)
        settings.setRefreshToken(importData.refreshToken)
        settings.setTacStatus(importData.tacStatus)
        settings.setTacContent(importData.tacContent)
        // The advertising ID comes from the mobile client object, so it matches the client record
        // inserted next.
        settings.setAdvertisingId(importData.mobileClient.advertisingId)
        settings.setPushToken(importData.pushToken)
        mobileClientsDatabase.insertMobileClient(importData.mobileClient)
        configurationsDatabase.replaceConfigurations(importData.clientConfigurations)
        // Elements that are neither CardLocal nor InsuranceLocal fall through this when and are
        // not stored.
        importData.catalogElements.forEach { catalogElement ->
            when(catalogElement) {
                is CardLocal -> cardsDatabase.insertOrUpdateCard(catalogElement)
                is InsuranceLocal -> insurancesDatabase.insertOrUpdateInsurance(catalogElement)
            }
        }
        // Logs are inserted one at a time in list order.
        importData.logs.forEach {
            logsDatabase.insertLog(it)
        }
        // A null image path skips the copy, and any images already stored stay untouched.
        importData.catalogElementImagePath?.let {
            fileSystem.copyImagesFrom(it)
        }
    }
}
