/*
 * Submits one latitude and longitude pair; @Throws exposes MPCException to Java callers as a
 * checked exception.
 */
package at.calnoren.mpccore.repo.geolocations

interface GeolocationRepository {
    /**
     * The default implementation rejects out-of-range coordinates.
     */
    @Throws(at.calnoren.mpccore.error.MPCException::class)
    suspend fun submitGeolocation(latitude: Double, longitude: Double)
}
