/*
 * Spreads remote setup across three collaborators: interceptors go to both HTTP clients,
 * configuration goes to both clients and the HttpClientProvider, and bearer tokens are stored only
 * on the BearerHttpClient, which is also the only client that reset touches.
 */
package at.calnoren.mpccore.remote

import at.calnoren.mpccore.remote.bearertokens.BearerTokens
import at.calnoren.mpccore.remote.config.RemoteConfig
import at.calnoren.mpccore.remote.httpclient.BearerHttpClient
import at.calnoren.mpccore.remote.httpclient.ConfigurableHttpClient
import at.calnoren.mpccore.remote.httpclient.HttpClientProvider
import at.calnoren.mpccore.remote.interceptor.RefreshInterceptor
import at.calnoren.mpccore.repo.authentication.MPCAccessTokenHandlerImpl

class RemoteManager(
    private val primaryClient: ConfigurableHttpClient,
    private val secondaryClient: BearerHttpClient,
    private val configStore: HttpClientProvider
) : RemoteClient {
    /**
     * The same interceptor instance is registered on both clients, so requests from either one
     * pass through it.
     */
    override fun addInterceptor(interceptor: RefreshInterceptor) {
        primaryClient.addInterceptor(interceptor)
        secondaryClient.addInterceptor(interceptor)
    }

    override fun setAuthentication(tokens: BearerTokens, accessTokenHandler: MPCAccessTokenHandlerImpl) {
        secondaryClient.saveTokens(tokens, accessTokenHandler)
    }

    override fun setConfig(config: RemoteConfig) {
        primaryClient.configure(config)
        secondaryClient.configure(config)
        configStore.configure(config)
    }

    /**
     * Only the stored tokens are cleared; configuration and interceptors stay in place until they
     * are replaced.
     */
    override fun reset() {
        secondaryClient.clearTokens()
    }
}
