/*
 * Declares suspend calls that send a location, save the selected countries and load the country
 * list. They must be called from a coroutine.
 */
package at.calnoren.data.repo

import at.calnoren.mpccore.repo.models.MPCCountry

interface GeolocationCountryRepository {

    /**
     * Updates the geolocation for the provided coordinates.
     */
    suspend fun updateGeolocation(latitude: Double, longitude: Double)

    /**
     * Saves the selected countries by their ISO codes.
     */
    suspend fun updateCountries(selectedIsoCodes: List<String>)

    /**
     * Returns the countries of the catalog, each marked whether it is selected.
     */
    suspend fun findCountry(): List<MPCCountry>
}
