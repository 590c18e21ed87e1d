/*
 * Delegates client setup to HttpClientConfigurer with debug set to true, so its default request
 * and JSON negotiation are always installed.
 */
package at.calnoren.mpccore.remote.httpclient

import at.calnoren.mpccore.remote.config.RemoteConfig
import io.ktor.client.HttpClientConfig
import kotlinx.serialization.json.Json

class ClientConfigurer(
    private val json: Json,
    private val config: RemoteConfig,
) :
    Function1<HttpClientConfig<*>, Unit> {
    /**
     * The parameter shadows the property, so this.config is used to pass the RemoteConfig.
     */
    override fun invoke(config: HttpClientConfig<*>) {
        HttpClientConfigurer(
            true,
            this.config,
            json
            ).invoke(config)
    }

}
