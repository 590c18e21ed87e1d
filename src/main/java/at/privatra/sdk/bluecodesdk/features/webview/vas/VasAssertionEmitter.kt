/*
 * Forwards each nullable String, null included, unchanged to sendVasAssertionResult on the
 * fragment's web view.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import kotlinx.coroutines.flow.FlowCollector

internal class VasAssertionEmitter(private val fragment: VasWebViewFragmentImpl) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        fragment.binding.webView.sendVasAssertionResult(value)
    }

}
