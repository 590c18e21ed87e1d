package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

/**
 * Contact data of a retailer or store; every field may be missing.
 */
@Serializable
data class ContactDto(
    val street: String? = null,
    val zip: String? = null,
    val country: String? = null,
    val city: String? = null,
    val phoneNumber: String? = null,
    val faxNumber: String? = null,
    val email: String? = null,
    val webUri: String? = null,
    val facebookUri: String? = null,
    val geoLocation: ContactGeolocationInfoDto? = null,
)
