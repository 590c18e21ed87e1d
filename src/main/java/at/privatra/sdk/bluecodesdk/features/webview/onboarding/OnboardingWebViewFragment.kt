/*
 * An abstract onboarding web view fragment whose factory always returns
 * OnboardingWebViewFragmentImpl. Callers load a URL with optional parameters and can toggle the
 * progress bar flag.
 */
package at.privatra.sdk.bluecodesdk.features.webview.onboarding

import androidx.fragment.app.Fragment
import at.privatra.sdk.bluecodesdk.features.webview.common.WebNavigable

abstract class OnboardingWebViewFragment: Fragment(), WebNavigable {

    companion object {
        fun createInstance(): OnboardingWebViewFragment =
            OnboardingWebViewFragmentImpl.createInstance()
    }

    abstract fun load(url: String, params: Map<String, String>? = null)

    var isProgressBarEnabled = true
}
