/*
 * Describes a mobile client registration as a serializable request body, with required app,
 * platform, OS, device, secret and locale fields and optional operator, push token, country and
 * identifier fields.
 */
package at.calnoren.mpccore.remote.dto

import at.calnoren.mpccore.remote.dto.common.MobilePlatformDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateMobileClientRequestDto(
    @SerialName("appType")
    val appType: String,
    @SerialName("mobilePlatform")
    val mobilePlatform: MobilePlatformDto,
    @SerialName("appVersion")
    val appVersion: String,
    @SerialName("operatingSystem")
    val operatingSystem: String,
    @SerialName("deviceType")
    val deviceType: String,
    @SerialName("mobileClientSecret")
    val mobileClientSecret: String,
    @SerialName("locale")
    val locale: String,
    @SerialName("mobileOperator")
    val mobileOperator: String? = null,
    @SerialName("pushToken")
    val pushToken: String? = null,
    @SerialName("isoCountryCode")
    val isoCountryCode: String? = null,
    @SerialName("facebookAppUserId")
    val facebookAppUserId: String? = null,
    @SerialName("advertisingId")
    val advertisingId: String? = null,
)
