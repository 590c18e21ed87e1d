/*
 * Implements the country calls through the client from BearerHttpClient: the selected countries go
 * out as the body of a PUT, and the country list comes back deserialized from a GET.
 */
package at.calnoren.mpccore.remote.api.countries

import at.calnoren.mpccore.remote.dto.CountryDto
import at.calnoren.mpccore.remote.dto.SelectedCountryDto
import at.calnoren.mpccore.remote.httpclient.BearerHttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse

class CountriesApiImpl(
    private val httpClientHolder: BearerHttpClient
) : CountriesApi {

    override suspend fun postSelectedCountries(countries: ArrayList<SelectedCountryDto>) {
        // Sends a PUT to a relative path and never reads the response.
        httpClientHolder.getClient().put("/v1/selectedCountries") {
            // The explicit List type argument makes the body serialize as a List of
            // SelectedCountryDto rather than as the ArrayList runtime type.
            setBody<List<SelectedCountryDto>>(countries)
        }
    }

    override suspend fun getCountries(): List<CountryDto> {
        val response: HttpResponse = httpClientHolder.getClient().get("/v1/countries")
        // body() deserializes the response into the declared List<CountryDto> return type.
        return response.body()
    }

}
