/*
 * Passes every emitted Boolean to sendCanPay on the fragment's web view, reading binding anew each
 * time.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import kotlinx.coroutines.flow.FlowCollector

internal class CanPayEmitter(private val fragment: VasWebViewFragmentImpl) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        fragment.binding.webView.sendCanPay(value)
    }

}
