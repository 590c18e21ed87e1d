/*
 * Each call first resolves its core repository and then delegates to it. Only the lookup sits
 * inside the try, so errors thrown by the delegated call itself pass through unwrapped.
 */
package at.calnoren.data.repo

import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.countries.CountriesRepo
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.mpccore.repo.geolocations.GeolocationRepository
import at.calnoren.mpccore.repo.models.MPCCountry
import co.touchlab.kermit.Logger

/**
 * GeolocationCountryRepository implementation for updating geolocation and country information.
 * Resolving a core repository can fail; that failure is logged and turned into MPCException with
 * NotInitialized, so callers see a single error type.
 */
class GeolocationCountryRepositoryImpl : GeolocationCountryRepository {

    override suspend fun updateGeolocation(latitude: Double, longitude: Double) {
        val repo: GeolocationRepository = try {
            RepoKoinComponent.geolocationsRepo.value
        } catch (e: Exception) {
            Logger.e(e) { "GeolocationsRepo could not be initialized" }
            throw MPCException(MPCError.NotInitialized(e))
        }
        repo.submitGeolocation(latitude, longitude)
    }

    override suspend fun updateCountries(selectedIsoCodes: List<String>) {
        // The core call receives a fresh ArrayList copy; an empty selection is passed as an empty
        // list.
        countriesRepo().updateSelectedCountries(ArrayList(selectedIsoCodes))
    }

    override suspend fun findCountry(): List<MPCCountry> = countriesRepo().loadCountries()

    /**
     * Shared by updateCountries and findCountry, so both log and wrap a failed lookup the same way
     * updateGeolocation does inline.
     */
    private fun countriesRepo(): CountriesRepo = try {
        RepoKoinComponent.countriesRepo.value
    } catch (e: Exception) {
        Logger.e(e) { "CountriesRepo could not be initialized" }
        throw MPCException(MPCError.NotInitialized(e))
    }
}
