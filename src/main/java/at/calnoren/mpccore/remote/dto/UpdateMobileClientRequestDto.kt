/*
 * Holds the fields of a mobile client update request as a data class that kotlinx.serialization
 * can encode and decode.
 */
package at.calnoren.mpccore.remote.dto

import at.calnoren.mpccore.remote.dto.common.MobilePlatformDto
import kotlinx.serialization.Serializable

/**
 * The eight non-null properties must be present when decoding, while the five nullable ones
 * default to null and may be left out.
 */
@Serializable
data class UpdateMobileClientRequestDto(
    val appType: String,
    val mobilePlatform: MobilePlatformDto,
    val appVersion: String,
    val operatingSystem: String,
    val deviceType: String,
    val mobileClientSecret: String,
    val locale: String,
    val id: String,
    val mobileOperator: String? = null,
    val pushToken: String? = null,
    val isoCountryCode: String? = null,
    val facebookAppUserId: String? = null,
    val advertisingId: String? = null
)
