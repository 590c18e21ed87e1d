/*
 * Reads and writes of the mobile client record are suspend calls. getMobileClient's result is
 * nullable, so callers must handle there being no client.
 */
package at.calnoren.mpccore.local.database.mobileclients

import at.calnoren.mpccore.local.models.MobileClientLocal

/**
 * getMobileClient and insertMobileClient take no id, so no single client among several can be
 * addressed.
 */
interface MPCMobileClientsDatabase {
    suspend fun clear()

    suspend fun getMobileClient(): MobileClientLocal?

    suspend fun insertMobileClient(mobileClient: MobileClientLocal)
}
