/*
 * Suspends while collecting the repository's current card id flow into a CurrentCardIdCollector.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

class BindDataCurrentCardIdJob(val fragment: VasWebViewFragmentImpl) {
    suspend fun bind() {
        fragment.webRepository.currentCardId.collect(CurrentCardIdCollector(fragment))
    }
}
