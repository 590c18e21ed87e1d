/*
 * Passes each emitted String unchanged to sendVasDeepLink on the fragment's web view, via binding.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import kotlinx.coroutines.flow.FlowCollector

internal class VasDeepLinkEmitter(private val fragment: VasWebViewFragmentImpl) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        fragment.binding.webView.sendVasDeepLink(value)
    }

}
