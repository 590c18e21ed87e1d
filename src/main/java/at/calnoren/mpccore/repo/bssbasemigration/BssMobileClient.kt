package at.calnoren.mpccore.repo.bssbasemigration

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The mobile client that the old data layer stored as JSON under BSS_LAST_MOBILE_CLIENT.
 */
@Serializable
data class BssMobileClient(
    @SerialName("id") val clientId: String? = null,
    val appType: String? = null,
    val appVersion: String? = null,
    val mobileClientSecret: String? = null,
    val mobilePlatform: String? = null,
    val isoCountryCode: String? = null,
    val operatingSystem: String? = null,
    val deviceType: String? = null,
    val locale: String? = null,
    val advertisingId: String? = null,
    val pushToken: String? = null,
)
