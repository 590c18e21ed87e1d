/*
 * Holds a replaceable Ktor client for authenticated calls. Each change builds a new client through
 * HttpClient.config and registers the refresh interceptors on its HttpSend pipeline together with
 * the bearer token storage. saveTokens stores the tokens and a refresher, and installs bearer Auth
 * on its first call only. clearTokens just drops the stored tokens. Because the held instance
 * changes, read getClient() again after configure, addInterceptor or the first saveTokens.
 */
package at.calnoren.mpccore.remote.httpclient

import at.calnoren.mpccore.remote.bearertokens.BearerTokens
import at.calnoren.mpccore.remote.config.RemoteConfig
import at.calnoren.mpccore.remote.interceptor.AuthInterceptorImpl
import at.calnoren.mpccore.remote.interceptor.RefreshInterceptor
import at.calnoren.mpccore.repo.authentication.MPCAccessTokenHandlerImpl
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpSend
import io.ktor.client.plugins.plugin
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

class MPCHttpClientAuthImpl(
    private var httpClient: HttpClient,
    val bearerTokenStorage: AuthInterceptorImpl,
) : BearerHttpClient {

    private val interceptors = mutableListOf<RefreshInterceptor>()
    /**
     * Stops Auth being installed again when tokens are saved repeatedly.
     */
    private var installed = false

    override fun addInterceptor(interceptor: RefreshInterceptor) {
        interceptors.add(interceptor)
        // Null keeps the current client but adds one more intercept on HttpSend holding the same
        // list.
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

        updateHttpClient(HttpClientConfigurer(true, config, installContentNegotiation))
    }

    override fun getClient(): HttpClient {
        return httpClient
    }

    override fun saveTokens(bearerTokens: BearerTokens, authRepository: MPCAccessTokenHandlerImpl) {
        bearerTokenStorage.bearerTokens = bearerTokens
        // The refresher calls onAccessTokenExpired on the handler given here.
        bearerTokenStorage.tokenRefresher = SetBearerTokensLambda(authRepository)

        if(!installed) {
            updateHttpClient(HttpClientAuthConfigurer(authRepository, this))
            installed = true
        }
    }

    override fun clearTokens() {
        bearerTokenStorage.bearerTokens = null
    }

    private fun updateHttpClient(additionalConfig: (HttpClientConfig<*>.() -> Unit)?) {
        if(additionalConfig != null) {
            // config returns a new client, so the field is replaced rather than changed in place.
            httpClient = httpClient.config(additionalConfig)
        }
        // registers the interceptors with the client's HttpSend pipeline
        httpClient.plugin(HttpSend).intercept(
            RegisterInterceptorsContinuation(interceptors, bearerTokenStorage)
        )
    }
}
