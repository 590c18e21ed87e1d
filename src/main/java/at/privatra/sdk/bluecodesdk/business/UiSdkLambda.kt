/*
 * Dispatches by kind: kind 0 asks whether cards are onboarded, and any other kind applies two
 * configuration functions to one HTTP client builder.
 */
package at.privatra.sdk.bluecodesdk.business

import at.privatra.sdk.bluecodesdk.features.webview.rust.WebViewConfigFunction
import at.privatra.sdk.token.BCTokenManager
import okhttp3.OkHttpClient

internal class UiSdkLambda(
    private val kind: Int,
    private val payload: Any,
    private val extra: Any,
) : (Any) -> Any {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(param: Any): Any = when (kind) {
        0 -> (payload as BCUiSdkImpl).tokenManagerLazy.value.run {
            // For kind 0, extra must be the String argument to hasOnboardedCards.
            hasOnboardedCards(extra as String, param as BCTokenManager.BCTokenResultCallback)
        }
        else -> {
            // Applies both client configurations to the same builder
            (payload as (OkHttpClient.Builder) -> Unit)(param as OkHttpClient.Builder)
            (extra as WebViewConfigFunction)(param)
            // The builder is changed in place, and the branch returns Unit.
            Unit
        }
    }
}
