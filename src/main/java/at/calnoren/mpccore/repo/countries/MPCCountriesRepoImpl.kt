/*
 * Sends country reads and selection updates through the countries API: loaded DTOs become
 * MPCCountry models, and each selected string is sent as the ISO code of its own
 * SelectedCountryDto. In debug mode only, a configuration sync follows each successful post.
 */
package at.calnoren.mpccore.repo.countries

import at.calnoren.mpccore.remote.api.countries.CountriesApi
import at.calnoren.mpccore.remote.dto.SelectedCountryDto
import at.calnoren.mpccore.repo.config.RepoConfig
import at.calnoren.mpccore.repo.configurations.ConfigurationsRepo
import at.calnoren.mpccore.repo.models.MPCCountry
import at.calnoren.mpccore.repo.models.mapping.toMPCModel

import co.touchlab.kermit.Logger

class MPCCountriesRepoImpl(
    private val countriesApi: CountriesApi,
    private val configurationsRepo: ConfigurationsRepo,
    private val config: at.calnoren.mpccore.repo.config.RepoConfig
) : CountriesRepo {

    override suspend fun loadCountries(): List<MPCCountry> {
        return countriesApi.getCountries().map { it.toMPCModel() }
    }

    override suspend fun updateSelectedCountries(countries: ArrayList<String>) {
        // The codes are copied into a new ArrayList in the same order; an empty input posts an
        // empty list.
        countriesApi.postSelectedCountries(ArrayList(countries.map { SelectedCountryDto(isoCode = it) }))

        // Runs only after the post returns, so a failed post throws before any sync is attempted.
        if (config.debugMode) {
            trySyncConfigurations()
        }
    }

    // Sync failures are only logged so the country update itself still succeeds.
    private suspend fun trySyncConfigurations() {
        try {
            configurationsRepo.syncConfigurationsIfNeeded()
        } catch (e: Exception) {
            Logger.w(e) { "Error during configurations syncing" }
        }
    }
}
