/*
 * Pushes each contract-info string emitted by a collected flow straight into the fragment's web
 * view.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import kotlinx.coroutines.flow.FlowCollector

internal class VasContractInfoCollector(
    private val fragment: VasWebViewFragmentImpl
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        fragment.binding.webView.sendContractInfo(value)
    }

}
