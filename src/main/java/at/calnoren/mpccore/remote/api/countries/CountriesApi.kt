/*
 * Declares suspend calls for sending a list of selected countries and for fetching all available
 * countries.
 */
package at.calnoren.mpccore.remote.api.countries

import at.calnoren.mpccore.remote.dto.CountryDto
import at.calnoren.mpccore.remote.dto.SelectedCountryDto

interface CountriesApi {
   suspend fun postSelectedCountries(countries: ArrayList<SelectedCountryDto>)
   suspend fun getCountries(): List<CountryDto>
}
