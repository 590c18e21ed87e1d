package at.privatra.sdk.bluecodesdk.features.webview.vas

internal class VasMerchantTriggerJob(
    private val fragment: VasWebViewFragmentImpl
) {

    /**
     * trigger an update of the merchant name (to be accessed by webview)
     */
    suspend operator fun invoke() {
        // Suspends until the flow completes or the coroutine is cancelled.
        fragment.uiStateRepository.vasMerchantTrigger.collect(VasMerchantTriggerCollector(fragment))
    }

}
