package at.privatra.sdk.bluecodesdk.features.webview.onboarding

import kotlinx.coroutines.flow.FlowCollector

/**
 * A thin wrapper to forward the suspending [collector][FlowCollector] to [OnboardingWebView]
 */
internal class PrefillEmitter(
    private val fragment: OnboardingWebViewFragmentImpl
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // The web view is read from binding for each value rather than held, so every value goes
        // to the current binding.
        // Without prefill data the page gets an empty string.
        fragment.binding.webView.sendEncryptedOnboardingPrefillData(value.orEmpty())
    }
}
