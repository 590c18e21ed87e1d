/*
 * Loads client configurations with a GET on /v1/configurations and turns the response body into a
 * list of DTOs.
 */
package at.calnoren.mpccore.remote.api.configurations

import at.calnoren.mpccore.remote.dto.ClientConfigurationDto
import at.calnoren.mpccore.remote.httpclient.BearerHttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.util.AttributeKey

class ConfigurationsApiImpl(
    private val httpClientProvider: BearerHttpClient
) : ConfigurationsApi {

    override suspend fun getConfigurations(skipInterceptors: Boolean): List<ClientConfigurationDto> {
        // The client is obtained from the provider on each call instead of being kept in a field.
        val client = httpClientProvider.getClient()

        return client.get("/v1/configurations") {
            // Request attribute, not a query parameter: read by the client's interceptors
            attributes.put(AttributeKey<Boolean>("skipInterceptors"), skipInterceptors)
        }.body()
    }
}
