/*
 * Holds a replaceable Ktor client without authentication. configure applies ClientConfigurer with
 * a lenient Json, and each change registers the refresh interceptors on the client's HttpSend
 * pipeline with no token storage.
 */
package at.calnoren.mpccore.remote.httpclient

import at.calnoren.mpccore.remote.config.RemoteConfig
import at.calnoren.mpccore.remote.interceptor.RefreshInterceptor
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpSend
import io.ktor.client.plugins.plugin
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

class MPCHttpClientImpl(private var httpClient: HttpClient):
    ConfigurableHttpClient {

    private val interceptors = mutableListOf<RefreshInterceptor>()

    override fun addInterceptor(interceptor: RefreshInterceptor) {
        interceptors.add(interceptor)
        // Null keeps the current client; only another intercept referencing the same list is
        // added.
        updateHttpClient(null)
    }

    override fun configure(config: RemoteConfig) {

        val allJsonConfig: JsonBuilder.() -> Unit = {
            ignoreUnknownKeys = true
            isLenient = true
            encodeDefaults = true
        }

        // Builds on the default Json: unknown keys are ignored, input is parsed leniently and
        // default values are encoded.
        val installContentNegotiation: Json = Json(Json.Default, allJsonConfig)

        updateHttpClient(ClientConfigurer(installContentNegotiation, config))
    }

    private fun updateHttpClient(additionalConfig: (HttpClientConfig<*>.() -> Unit)?) {
        if(additionalConfig != null) {
            // The new client from config replaces the field, so earlier getClient() results do not
            // include this setup.
            httpClient = httpClient.config(additionalConfig)
        }
        // registers the interceptors with the client's HttpSend pipeline
        httpClient.plugin(HttpSend).intercept(
            RegisterInterceptorsContinuation(interceptors, null)
        )
    }

    override fun getClient(): HttpClient {
        return httpClient
    }
}
