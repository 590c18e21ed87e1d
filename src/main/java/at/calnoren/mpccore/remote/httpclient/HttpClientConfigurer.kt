package at.calnoren.mpccore.remote.httpclient

import at.privatra.sdk.bluecodesdk.business.token.TokenCallbackDispatcher
import at.privatra.sdk.bluecodesdk.business.token.TokenUiDispatcher
import at.calnoren.gui.activity.card.detail.fragments.ContentDispatchLambda
import at.calnoren.gui.activity.card.detail.fragments.FragmentDispatchLambda
import at.calnoren.mpanalytics.AnalyticsLogBlock
import at.calnoren.mpccore.remote.config.RemoteConfig
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.o0
import kotlinx.serialization.json.Json

class HttpClientConfigurer(
    private val debug: Boolean,
    private val config: RemoteConfig,
    private val json: Json
) : (HttpClientConfig<*>) -> Unit {

    override fun invoke(config: HttpClientConfig<*>) {
        with(config) {
            // Non-2xx responses raise Ktor response exceptions instead of returning as normal
            // responses.
            expectSuccess = true

            // Default request settings and content negotiation depend on debug. Logging, response
            // validation and the last plugin are installed either way.
            if (debug) {
                defaultRequest(FragmentDispatchLambda(this@HttpClientConfigurer.config, 3))
                install(ContentNegotiation, ContentDispatchLambda(json, 2))
            }

            install(Logging, AnalyticsLogBlock(2))
            HttpResponseValidator(TokenCallbackDispatcher(json, 4))
            install(o0.b, TokenUiDispatcher(this@HttpClientConfigurer.config, 3))
        }
    }
}
