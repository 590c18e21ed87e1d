/*
 * Holds one client row with its app, platform, device and locale details, a secret, an update
 * timestamp, and optional country code, advertising id and push token.
 */
package at.calnoren.mpccore.local.database.schema

data class MobileClientTbl(
    val id: String,
    val appType: String,
    val appVersion: String,
    val mobileClientSecret: String,
    val mobilePlatform: String,
    val isoCountryCode: String?,
    val operatingSystem: String,
    val deviceType: String,
    val locale: String,
    val lastUpdateTimestamp: Long,
    val advertisingId: String?,
    val pushToken: String?,
)
