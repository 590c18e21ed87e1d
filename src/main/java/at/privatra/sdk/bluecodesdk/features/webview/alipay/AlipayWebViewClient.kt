/*
 * Checks each URL against a fixed order of prefixes before normal loading. The SDK scheme closes
 * the flow, and the Alipay adaptor page yields a payment code. Externalbrowser links and Play
 * Store pages go to the external browser, and plain http URLs are consumed. Every matched branch
 * returns true, and only the else branch returns false.
 */
package at.privatra.sdk.bluecodesdk.features.webview.alipay

import android.content.Context
import android.net.Uri
import at.privatra.sdk.bluecodesdk.utils.tryOrNull
import at.privatra.sdk.bluecodesdk.features.webview.common.CommonWebViewClient

internal class AlipayWebViewClient(
    context: Context,
    clearHistory: () -> Unit,
    loadUrl: (String) -> Unit,
    onInitialPageLoaded: (() -> Unit)? = null,
    goBack: () -> Unit,
    setVisibility: (Int) -> Unit,
    onPageLoaded: (() -> Unit)? = null,
) : CommonWebViewClient(
    context = context,
    clearHistory = clearHistory,
    loadUrl = loadUrl,
    onFirstLoad = onInitialPageLoaded,
    goBack = goBack,
    setVisibility = setVisibility,
    onLoadComplete = onPageLoaded,
) {
    init {
        // Runs at construction, so every URL this client handles goes through this handler.
        customUrlLoading = { url ->
            when {
                url.startsWith("privatra://") -> {
                    callback?.onClose()
                    true
                }
                // The payment code comes from the ACCodeValue query parameter; if parsing gives
                // null or the parameter is absent, onPayment is skipped but the branch still
                // returns true.
                url.startsWith("https://render.alipay.com/p/w/ac-fe-adaptor") -> {
                    val uri = tryOrNull { Uri.parse(url) }
                    val paymentCode = uri?.getQueryParameter("ACCodeValue")
                    if (paymentCode != null) {
                        (callback as? AlipayWebViewCallback)?.onPayment(paymentCode)
                    }
                    true
                }
                url.startsWith("externalbrowser://") -> {
                    // strip the externalbrowser:// prefix and open the rest over https
                    callback?.loadExternalBrowser("https://" + url.substring(18))
                    true
                }
                // Only https URLs whose host is play.google.com match here; other https URLs fall
                // through to the else branch and return false.
                url.startsWith("https://") && Uri.parse(url).host == "play.google.com" -> {
                    callback?.loadExternalBrowser(url)
                    true
                }
                // Plain http URLs trigger no callback but still return true.
                url.startsWith("http://") -> true
                else -> false
            }
        }
    }

    companion object
}
