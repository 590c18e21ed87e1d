package at.privatra.sdk.bluecodesdk.features.webview.onboarding

/**
 * Collects the encrypted onboarding prefill data of the fragment's view model and forwards it to the web view.
 */
internal class OnboardingPrefillCollector(
    private val fragment: OnboardingWebViewFragmentImpl
) {

    /**
     * Suspends until the flow completes or the calling coroutine is cancelled. Each value is
     * passed to the web view through PrefillEmitter.
     */
    suspend fun collectPrefill() {
        fragment.viewModel.sendEncryptedOnboardingPrefillData.collect(
            PrefillEmitter(fragment)
        )
    }
}
