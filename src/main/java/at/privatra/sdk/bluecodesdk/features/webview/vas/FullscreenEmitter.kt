/*
 * Sends each emitted Boolean to the fragment's web view through sendIsFullscreen, looking up
 * binding on every call.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import kotlinx.coroutines.flow.FlowCollector

internal class FullscreenEmitter(private val fragment: VasWebViewFragmentImpl) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.binding.webView.sendIsFullscreen(value)
    }

}
