package at.calnoren.mpccore.repo.geolocations

interface GeolocationRepository {
    /**
     * The default implementation rejects out-of-range coordinates.
     */
    suspend fun submitGeolocation(latitude: Double, longitude: Double)
}
