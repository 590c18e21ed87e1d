package at.calnoren.mpccore.remote.httpclient

import at.privatra.sdk.bluecodesdk.business.token.ItemLaunchAction
import at.calnoren.mpccore.repo.authentication.MPCAccessTokenHandlerImpl
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.auth.Auth

/**
 * Installs Ktor's Auth plugin on a client config, handing it this handler and the owning auth
 * client.
 */
internal class HttpClientAuthConfigurer(
    private val authRepository: MPCAccessTokenHandlerImpl,
    private val authImpl: MPCHttpClientAuthImpl,
) : Function1<HttpClientConfig<*>, Unit> {
    override fun invoke(config: HttpClientConfig<*>) {
        config.install(Auth, ItemLaunchAction(2, authRepository, authImpl))
    }
}
