/*
 * Kind 0 removes the card whose id is the payload through a BCWrapper's token manager; any other
 * kind applies an HttpClientConfigurer, built from the payload RemoteConfig and a Json instance,
 * to the given HttpClientConfig.
 */
package at.privatra.sdk.bluecodesdk.business.token

import at.privatra.sdk.token.BCTokenManager
import at.calnoren.mpccore.remote.config.RemoteConfig
import at.calnoren.mpccore.remote.httpclient.HttpClientConfigurer
import io.ktor.client.HttpClientConfig
import kotlinx.serialization.json.Json

class UpdateHttpClientAction(
    private val kind: Int,
    private val wrapper: Any,
    private val payload: Any,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val wrapper = wrapper as BCWrapper
                wrapper.tokenManager.removeCard(payload as String, value as BCTokenManager.BCTokenResultCallback<Boolean>)
            }
            else -> {
                HttpClientConfigurer(true, payload as RemoteConfig, wrapper as Json)
                    .invoke(value as HttpClientConfig<*>)
            }
        }
    }
}
