/*
 * Stores and reads one mobile client record through the queries on MPCCoreDB, wrapping each call
 * in runWithContext. Reads turn the row into MobileClientLocal with toLocalModel. Writes first
 * check whether a row exists and then either insert or update, so callers need only one save
 * method.
 */
package at.calnoren.mpccore.local.database.mobileclients

import at.calnoren.mpccore.local.database.runWithContext
import at.calnoren.mpccore.local.database.mobileclients.mapping.toLocalModel
import at.calnoren.mpccore.local.database.schema.MPCCoreDB
import at.calnoren.mpccore.local.database.schema.MobileClientTbl
import at.calnoren.mpccore.local.models.MobileClientLocal
import kotlinx.datetime.Clock

class MPCMobileClientsDatabaseImpl(private val database: MPCCoreDB) : MPCMobileClientsDatabase {

    /**
     * After this, getMobileClient returns null and the next save takes the insert path.
     */
    override suspend fun clear() {
        runWithContext {
            database.mobileClientQueries.clearMobileClient()
        }
    }

    /**
     * executeAsOneOrNull returns null on an empty table and throws if more than one row comes
     * back, so at most one client may be stored.
     */
    override suspend fun getMobileClient(): MobileClientLocal? =
        runWithContext {
            database.mobileClientQueries.getMobileClient().executeAsOneOrNull()?.toLocalModel()
        }

    // Inserts the client if none is stored yet, otherwise updates the stored one.
    override suspend fun insertMobileClient(mobileClient: MobileClientLocal) {
        runWithContext {
            // Reuses the public read, which nests a second runWithContext call, to pick the
            // branch.
            if (this@MPCMobileClientsDatabaseImpl.getMobileClient() == null) {
                // The id is forced non-null, so inserting a client whose id is null throws. A
                // missing lastUpdateTimestamp becomes the current time in epoch milliseconds.
                database.mobileClientQueries.insertMobileClient(
                    MobileClientTbl(
                        id = mobileClient.id!!,
                        appType = mobileClient.appType,
                        appVersion = mobileClient.appVersion,
                        mobileClientSecret = mobileClient.mobileClientSecret,
                        mobilePlatform = mobileClient.mobilePlatform,
                        isoCountryCode = mobileClient.isoCountryCode,
                        operatingSystem = mobileClient.operatingSystem,
                        deviceType = mobileClient.deviceType,
                        locale = mobileClient.locale,
                        lastUpdateTimestamp = mobileClient.lastUpdateTimestamp
                            ?: Clock.System.now().toEpochMilliseconds(),
                        advertisingId = mobileClient.advertisingId,
                        pushToken = mobileClient.pushToken
                    )
                )
            } else {
                // No id is passed, so the incoming id is ignored and the stored row keeps its own.
                // The timestamp falls back to the current time, as on insert.
                database.mobileClientQueries.updateMobileClient(
                    appType = mobileClient.appType,
                    appVersion = mobileClient.appVersion,
                    mobileClientSecret = mobileClient.mobileClientSecret,
                    mobilePlatform = mobileClient.mobilePlatform,
                    isoCountryCode = mobileClient.isoCountryCode,
                    operatingSystem = mobileClient.operatingSystem,
                    deviceType = mobileClient.deviceType,
                    locale = mobileClient.locale,
                    lastUpdateTimestamp = mobileClient.lastUpdateTimestamp
                        ?: Clock.System.now().toEpochMilliseconds(),
                    advertisingId = mobileClient.advertisingId,
                    pushToken = mobileClient.pushToken
                )
            }
        }
    }
}
