/*
 * Declares a suspend call that sends one geolocation request.
 */
package at.calnoren.mpccore.remote.api.geolocations

import at.calnoren.mpccore.remote.dto.GeolocationRequestDto

interface GeolocationsApi {
    suspend fun sendGeolocation(geolocation: GeolocationRequestDto)
}
