/*
 * Reads the stored BssBase values through EncryptionPreferences and turns them into one
 * MPCBaseExport, and separately removes the BssBase files. getState returns null when no refresh
 * token is stored or when any step throws. A stored refresh token with a missing access token or
 * unusable mobile client therefore yields no export at all. deleteBssBase starts its work in a new
 * IO coroutine and returns at once, so deletion is not awaited.
 */
package at.calnoren.mpccore.repo.bssbasemigration

import at.calnoren.mpccore.CoreHelpers
import at.calnoren.mpccore.repo.models.MPCTacContent
import at.calnoren.mpccore.repo.models.MPCTacStatus
import at.calnoren.mpccore.repo.models.import_.MPCImportData
import co.touchlab.kermit.Logger
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.datetime.Instant
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

class MPCBaseExporterImpl() :
    BssBaseMigrationTask {

    /**
     * Required fields are unwrapped with !!, so any missing one throws inside the try and the
     * method returns null. isoCountryCode, advertisingId and pushToken may stay null.
     */
    private fun toMobileClient(d: BssMobileClient, updatedMillis: Long?): MPCImportData.MPCImportDataMobileClient? {
        try {
            return MPCImportData.MPCImportDataMobileClient(
                id = d.clientId!!,
                appType = d.appType!!,
                appVersion = d.appVersion!!,
                mobileClientSecret = d.mobileClientSecret!!,
                mobilePlatform = d.mobilePlatform!!,
                isoCountryCode = d.isoCountryCode,
                operatingSystem = d.operatingSystem!!,
                deviceType = d.deviceType!!,
                locale = d.locale!!,
                lastUpdateTimestamp = updatedMillis,
                advertisingId = d.advertisingId,
                pushToken = d.pushToken,

            )
        }catch (exc:Exception){
            Logger.w(exc){"Failed to convert BssMobileClient $d to MPCMobileClient"}
            // A null here makes the trailing !! in getState throw, so the whole export fails.
            return null
        }
    }

    /**
     * Throws unless all three fields are present. The caller's catch turns that into a null export
     * rather than an export without terms content.
     */
    private fun toTacContent(info: BssTermsAndConditionsInfo): MPCTacContent {
        val termsVersion = info.termsVersion
        val privacyVersion = info.privacyVersion
        val timestamp = info.timestamp
        if(termsVersion==null || privacyVersion== null || timestamp==null){
            throw IllegalStateException("TacContent $info inconsistency")
        }
        return MPCTacContent(
            termsVersion = termsVersion.toInt(),
            privacyVersion = privacyVersion.toInt(),
            timestamp = Instant.fromEpochMilliseconds(timestamp.time)
        )
    }

    override fun getState(): MPCBaseExport? {
        val store = EncryptionPreferences.instance;
        try {
            // With no refresh token there is nothing to migrate, so it returns null without
            // logging.
            val refreshToken = store.getDecryptedString("BSS_REFRESH_TOKEN")
            if(refreshToken == null){
                return null
            }
            Logger.d("Migrating from BssBase")
            // A missing access token throws here and is caught below, so the result is null.
            val accessToken = store.getDecryptedString("BSS_ACCESS_TOKEN")!!
            val tacStatusIdx = store.preferences!!.getInt("BSS_TAC_STATUS", 0)
            // The status is stored as an ordinal, with 0 when absent. An ordinal with no matching
            // constant, such as 7, falls back to NOT_ACCEPTED.
            val oldTacStatus =
                BssTacStatus.values().find { it.ordinal == tacStatusIdx } ?: BssTacStatus.NOT_ACCEPTED
            val newTacStatus = when (oldTacStatus) {
                BssTacStatus.NOT_ACCEPTED -> MPCTacStatus.NOT_ACCEPTED
                BssTacStatus.ACCEPTED -> MPCTacStatus.ACCEPTED
                BssTacStatus.ACCEPTED_OFFLINE -> MPCTacStatus.ACCEPTED_OFFLINE
            }
            var tacContent =
                BssTermsAndConditionsInfo.parse(store.getDecryptedString("BSS_TAC_CONTENT"))?.let{
                    toTacContent(it)
                }
            // JSON is decoded as nullable, then converted. A null at any step reaches the final
            // !!, which throws into the catch. A missing update timestamp is passed as 0, not
            // null.
            var latestMobileClient =
                store.getDecryptedString("BSS_LAST_MOBILE_CLIENT")?.let {
                    Json.decodeFromString(BssMobileClient.serializer().nullable, it)
                }?.let {
                    toMobileClient(
                        it,
                        store.preferences!!.getLong("BSS_LAST_MOBILE_CLIENT_UPDATE_TIMESTAMP", 0)
                    )
                }!!
            val pushToken = store.getDecryptedString("BSS_PUSHTOKEN")
            return MPCBaseExport(
                refreshToken = refreshToken,
                accessToken = accessToken,
                tacStatus = newTacStatus,
                tacContent = tacContent,
                mobileClient = latestMobileClient,
                pushToken = pushToken
            )
        }catch (exc:Exception){
            // Any exception is logged and falls through to return null.
            Logger.w(exc){"Failed to export BssBase data"}
        }
        return null
    }

    override fun deleteBssBase() {
        // The scope is neither kept nor awaited. Failures are only logged, and callers cannot tell
        // whether deletion finished.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                Logger.d("Deleting BssBase data")
                CoreHelpers.applicationContext
                    .deleteSharedPreferences("at.calnoren.bssbase_preferences")
                CoreHelpers.applicationContext.deleteDatabase("bss_base.sqlite")
                // The boolean result of deleteRecursively is ignored.
                File(CoreHelpers.applicationContext.cacheDir.absolutePath+"/cachefu").deleteRecursively()
            }catch (exc:Exception){
                Logger.w(exc){"Failed to delete BssBase data"}
            }
        }
    }
}
