/*
 * Sends the settings calls over Ktor: each method fetches a client from the provider on every
 * call, then issues one request to a fixed relative path.
 */
package at.calnoren.mpccore.remote.api.settings

import at.calnoren.mpccore.remote.dto.ClientSettingRequestDto
import at.calnoren.mpccore.remote.dto.ClientSettingResponseDto
import at.calnoren.mpccore.remote.httpclient.BearerHttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.put
import io.ktor.client.request.setBody

class SettingsApiImpl(private val httpClientProvider: BearerHttpClient) : SettingsApi {

    override suspend fun updateCatalogElementsSortOrder(settings: ClientSettingRequestDto) {
        val httpClient = httpClientProvider.getClient()
        // The response is never read, so the method returns once the PUT completes and hands
        // nothing from the server back to the caller.
        httpClient.put("/v1/settings/mp_catalog_elements_sort_order") {
            setBody(body = settings)
        }
    }

    override suspend fun getSettings(): List<ClientSettingResponseDto> {
        val httpClient = httpClientProvider.getClient()
        // body() converts the response into the list type taken from the declared return type.
        return httpClient.get("/v1/settings").body()
    }
}
