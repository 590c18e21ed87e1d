/*
 * Suspending contract for loading countries and submitting the selected countries as strings.
 */
package at.calnoren.mpccore.repo.countries

import at.calnoren.mpccore.repo.models.MPCCountry

interface CountriesRepo {
    suspend fun loadCountries(): List<MPCCountry>
    suspend fun updateSelectedCountries(countries: ArrayList<String>)
}
