package at.privatra.sdk.bluecodesdk.features.webview.vas

internal class VasContractInfoTriggerJob(
    private val fragment: VasWebViewFragmentImpl
) {

    /**
     * trigger an update of the contract info data (to be accessed by webview)
     */
    suspend operator fun invoke() {
        // Suspends for the whole flow lifetime, so run it in its own coroutine.
        fragment.uiStateRepository.vasUpdateContractInfoTrigger.collect(VasContractInfoCollector(fragment))
    }

}
