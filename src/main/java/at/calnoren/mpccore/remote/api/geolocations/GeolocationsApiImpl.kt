/*
 * Implements the geolocation call by sending the request DTO as the body of a PUT through the
 * client from BearerHttpClient.
 */
package at.calnoren.mpccore.remote.api.geolocations

import at.calnoren.mpccore.remote.dto.GeolocationRequestDto
import at.calnoren.mpccore.remote.httpclient.BearerHttpClient
import io.ktor.client.call.body
import io.ktor.client.request.put
import io.ktor.client.request.setBody

class GeolocationsApiImpl(
    private val httpClientHolder: BearerHttpClient,
) : GeolocationsApi {

    override suspend fun sendGeolocation(geolocation: GeolocationRequestDto) {
        // Reading the response as Unit discards its content, so the caller gets nothing back.
        httpClientHolder.getClient()
            .put("/v1/geolocations") {
                setBody(geolocation)
            }
            .body<Unit>()
    }
}
