package at.privatra.sdk.bluecodesdk.features.webview.vas

internal class VasHostConfigTriggerJob(
    private val fragment: VasWebViewFragmentImpl
) {

    /**
     * trigger an update of the host config (to be accessed by webview)
     */
    suspend operator fun invoke() {
        // Suspends for the whole flow lifetime, so run it in its own coroutine.
        fragment.uiStateRepository.vasUpdateVasHostConfigTrigger.collect(VasHostConfigCollector(fragment))
    }

}
