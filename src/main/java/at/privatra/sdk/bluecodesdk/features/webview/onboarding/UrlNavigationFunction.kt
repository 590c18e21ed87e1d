/*
 * Kind 0 decides whether the web view client handles a URL itself: it returns true when the URL is
 * consumed and false to let the WebView load it. Other kinds refresh the item fragment of a card
 * details fragment, or show that fragment if it does not exist yet.
 */
package at.privatra.sdk.bluecodesdk.features.webview.onboarding

import android.net.Uri

import at.privatra.sdk.bluecodesdk.business.models.BCUiHttpError
import at.calnoren.gui.activity.card.detail.fragments.CardDetailsFragment

// Single-argument body references the `target` captured val
internal class UrlNavigationFunction(
    private val target: Any,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val url = p1 as String
                // The first custom prefix closes the page, and the URL counts as consumed even
                // when no callback is set.
                if (url.startsWith("privatra://")) {
                    (target as OnboardingWebViewClient).callback?.onClose()
                    true
                } else if (url.startsWith("externalbrowser-allow-resume://")) {
                    (target as OnboardingWebViewClient).callback.let {
                        if (it is OnboardingWebViewCallback) it else null
                    }?.onAllowResumeOnboarding(true)
                    (target as OnboardingWebViewClient).callback?.loadExternalBrowser(url.substring("externalbrowser-allow-resume://".length, url.length).let { "https://$it" })
                    true
                } else if (url.startsWith("externalbrowser://")) {
                    (target as OnboardingWebViewClient).callback.let {
                        // The same stripping applies here, but resume is denied before the browser
                        // opens.
                        if (it is OnboardingWebViewCallback) it else null
                    }?.onAllowResumeOnboarding(false)
                    (target as OnboardingWebViewClient).callback?.loadExternalBrowser(url.substring("externalbrowser://".length, url.length).let { "https://$it" })
                    true
                } else if (!url.startsWith("https://") || Uri.parse(url).host.equals("play.google.com")) {
                    // This branch is reached for any non-https URL or any URL on the Play Store
                    // host. An http URL on another host reports BCUiHttpError, while an https Play
                    // Store link or a scheme such as mailto goes to the external browser.
                    if (url.startsWith("http://") && !Uri.parse(url).host.equals("play.google.com")) {
                        // Unencrypted http not allowed
                        (target as OnboardingWebViewClient).callback?.onError(BCUiHttpError)
                    } else {
                        (target as OnboardingWebViewClient).callback?.loadExternalBrowser(url)
                    }
                    true
                } else {
                    // An https URL on any other host is left to the WebView to load.
                    false
                }
            }
            else -> {
                (target as CardDetailsFragment).run {
                    val itemFragment = itemFragment
                    if (itemFragment == null) {
                        // Without an item fragment, the fragment is shown; otherwise its view
                        // model refreshes in place.
                        showItemFragment()
                    } else {
                        itemFragment.viewModel.value.refresh()
                    }
                }
                Unit
            }
        }
    }
}
