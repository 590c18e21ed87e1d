/*
 * Forwards every emitted card id, including null, straight to the fragment's setCurrentCardId.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import kotlinx.coroutines.flow.FlowCollector

class CurrentCardIdCollector(val fragment: VasWebViewFragmentImpl) : FlowCollector<String?> {
    override suspend fun emit(cardId: String?) {
        fragment.setCurrentCardId(cardId)
    }
}
