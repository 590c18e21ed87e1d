/*
 * Bundles imported session, terms, logging, catalog and device data into immutable value records,
 * with nullable fields marking values that may be absent; being data classes, they compare by
 * field values and support copy.
 */
package at.calnoren.mpccore.repo.models.import_

import at.calnoren.mpccore.repo.models.MPCLog
import at.calnoren.mpccore.repo.models.MPCTacContent
import at.calnoren.mpccore.repo.models.MPCTacStatus
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCatalogElement

/**
 * Configurations are untyped string pairs, and the top-level push token is separate from the
 * client's own, so nothing here keeps them equal.
 */
data class MPCImportData(
    val accessToken: String?,
    val refreshToken: String?,
    val tacStatus: MPCTacStatus,
    val tacContent: MPCTacContent?,
    val pushToken: String?,
    val clientConfigurations: List<Pair<String, String>>,
    val logs: List<MPCLog>,
    val catalogElements: List<MPCCatalogElement>,
    val mobileClient: MPCImportDataMobileClient,
    val catalogElementImagePath: String?
) {
    /**
     * Only id, country code, timestamp, advertising id and push token may be null.
     */
    data class MPCImportDataMobileClient(
        val id: String?,
        val appType: String,
        val appVersion: String,
        val mobileClientSecret: String,
        val mobilePlatform: String,
        val isoCountryCode: String?,
        val operatingSystem: String,
        val deviceType: String,
        val locale: String,
        val lastUpdateTimestamp: Long?,
        val advertisingId: String?,
        val pushToken: String?
    )
}
