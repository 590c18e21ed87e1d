/*
 * Installs Ktor's Auth plugin with a bearer provider whose refresh step is
 * BearerAuthProviderLambda, so new tokens come from the handler and land in the shared storage.
 */
package at.calnoren.mpccore.remote.httpclient

import at.calnoren.mpccore.repo.authentication.MPCAccessTokenHandlerImpl
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.providers.bearer

class HttpClientAuthConfigurer(
    private val authRepository: MPCAccessTokenHandlerImpl,
    private val authImpl: MPCHttpClientAuthImpl,
) : Function1<HttpClientConfig<*>, Unit> {
    override fun invoke(config: HttpClientConfig<*>) {
        // MPCHttpClientAuthImpl applies this only on its first saveTokens call, guarded by its
        // installed flag.
        config.install(Auth) {
            // Appends a bearer provider; tokens are refreshed through BearerAuthProviderLambda.
            bearer { refreshTokens(BearerAuthProviderLambda(authRepository, authImpl)) }
        }
    }
}
