/*
 * Sends each emitted merchant string to the web view, then follows it with the current contract
 * info, so the page receives both.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

internal class VasMerchantTriggerCollector(
    private val fragment: VasWebViewFragmentImpl
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        sendVasMerchantAndContractInfo(value)
    }

    private suspend fun sendVasMerchantAndContractInfo(merchant: String) {
        fragment.binding.webView.sendVasMerchant(merchant)

        // first() suspends until the contract-info flow yields a value, so the merchant may reach
        // the page before the contract info does.
        val actualContractInfo = fragment.uiStateRepository.vasUpdateContractInfoTrigger.first()
        if (actualContractInfo != null) {
            fragment.binding.webView.sendContractInfo(actualContractInfo)
        }
    }

}
