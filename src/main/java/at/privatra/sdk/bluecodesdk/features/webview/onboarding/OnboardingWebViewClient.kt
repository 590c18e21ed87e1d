/*
 * Extends CommonWebViewClient for onboarding: it passes its callbacks straight through and maps
 * onPageLoaded onto onLoadComplete. Its one addition is a custom URL rule. A URL whose path
 * contains either of two consent paths is loaded in place and reported as handled. Every other URL
 * is reported as not handled.
 */
package at.privatra.sdk.bluecodesdk.features.webview.onboarding

import android.net.Uri
import android.content.Context
import at.privatra.sdk.bluecodesdk.features.webview.common.CommonWebViewClient

class OnboardingWebViewClient(
    context: Context,
    clearHistory: () -> Unit,
    loadUrl: (String) -> Unit,
    onClose: (() -> Unit)? = null,
    goBack: () -> Unit,
    setVisibility: (Int) -> Unit,
    onPageLoaded: (() -> Unit)? = null
) : CommonWebViewClient(
    context,
    clearHistory,
    loadUrl,
    onClose,
    goBack,
    setVisibility,
    onLoadComplete = onPageLoaded
) {
    init {
        // Returning true marks the URL as handled here. A URL with a null path never matches, so
        // it returns false.
        customUrlLoading = { url ->
            val uri = Uri.parse(url)
            // links to the consent screens stay inside the web view
            when {
                uri.path?.contains(Regex("/data-sharing/overview")) == true -> {
                    loadUrl(uri.toString())
                    true
                }
                uri.path?.contains(Regex("/payment-provider/instruction")) == true -> {
                    loadUrl(uri.toString())
                    true
                }
                else -> false
            }
        }
    }

    companion object
}
