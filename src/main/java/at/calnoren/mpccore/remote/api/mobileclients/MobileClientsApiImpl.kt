/*
 * Sends create and update requests for a mobile client to /v1/mobileclients, each time through a
 * client taken from ConfigurableHttpClient. Creating posts the dto and returns an identifier
 * parsed from the response's Location header, while updating puts the dto and passes the caller's
 * skipInterceptors flag along with the request.
 */
package at.calnoren.mpccore.remote.api.mobileclients

import at.calnoren.mpccore.remote.dto.CreateMobileClientRequestDto
import at.calnoren.mpccore.remote.dto.UpdateMobileClientRequestDto
import at.calnoren.mpccore.remote.httpclient.ConfigurableHttpClient

import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.util.AttributeKey

/**
 * Mobile client related calls
 */
class MobileClientsApiImpl(
    private val client: ConfigurableHttpClient
) : MobileClientsApi {

    /**
     * Creates a mobile client from given [dto]
     */
    override suspend fun createMobileClient(dto: CreateMobileClientRequestDto): String? {
        // For example, a Location of "/v1/mobileclients/abc/" splits into "", "v1",
        // "mobileclients", "abc" and "", the trailing empty part is dropped, and "abc" is
        // returned; with no Location header the empty list gives null.
        val httpClient = client.getClient()
        // the last non-empty segment of the Location header
        return (httpClient.post {
            url("/v1/mobileclients")
            setBody(dto)
        }.headers.get("Location")?.split("/")?.dropLastWhile { it.isEmpty() } ?: emptyList()).lastOrNull()
    }

    /**
     * Updates mobile client with provided [updateDto]
     */
    override suspend fun updateMobileClient(updateDto: UpdateMobileClientRequestDto, skipInterceptors: Boolean) {
        val httpClient = client.getClient()
        httpClient.put {
            // The flag goes into the request attributes under the name "skipInterceptors"; it is
            // false when callers rely on the default in MobileClientsApi.
            setAttributes { put(AttributeKey<Boolean>("skipInterceptors"), skipInterceptors) }
            url("/v1/mobileclients")
            setBody(updateDto)
        }
    }
}
