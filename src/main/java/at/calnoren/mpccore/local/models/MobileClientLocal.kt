/*
 * Describes one mobile client: app, platform, device and locale. The id, country code, last update
 * time, advertising id and push token may be null.
 */
package at.calnoren.mpccore.local.models

data class MobileClientLocal(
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
        val pushToken: String?)
