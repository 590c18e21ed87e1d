/*
 * Converts a remote contact into the repository model. Address and link fields are copied as they
 * are. The nested geolocation goes through a private helper.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.remote.dto.ContactDto
import at.calnoren.mpccore.remote.dto.ContactGeolocationInfoDto
import at.calnoren.mpccore.repo.models.MPCContact
import at.calnoren.mpccore.repo.models.MPCContactGeolocationInfo

/**
 * A null geoLocation stays null, so contacts without a position map without error.
 */
fun ContactDto.toMPCModel(): MPCContact = MPCContact(
    street = street,
    zip = zip,
    country = country,
    city = city,
    phoneNumber = phoneNumber,
    faxNumber = faxNumber,
    email = email,
    webUri = webUri,
    facebookUri = facebookUri,
    geoLocation = geoLocation?.toMPCModel()
)

/**
 * Copies latitude, longitude and distance one for one.
 */
private fun ContactGeolocationInfoDto.toMPCModel(): MPCContactGeolocationInfo = MPCContactGeolocationInfo(
    latitude = latitude,
    longitude = longitude,
    distance = distance
)
