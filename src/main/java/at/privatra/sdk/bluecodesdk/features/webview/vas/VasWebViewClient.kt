/*
 * Routes navigation and resource requests for the VAS web view. It installs onVasUrlLoading as the
 * base client's custom url handler, and it answers every resource request through a
 * WebViewAssetLoader that serves app assets and resources. Loading, history clearing, back
 * navigation and visibility go through the lambdas passed on to CommonWebViewClient.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import android.content.Context
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.webkit.WebViewAssetLoader
import at.privatra.sdk.bluecodesdk.features.webview.common.CommonWebViewClient

class VasWebViewClient(
    context: Context,
    clearHistory: () -> Unit,
    loadUrl: (String) -> Unit,
    onFirstLoad: (() -> Unit)? = null,
    goBack: () -> Unit,
    setVisibility: (Int) -> Unit,
    loadLocal: () -> Boolean,
    onLoadComplete: (() -> Unit)? = null,
) : CommonWebViewClient(
    context,
    clearHistory,
    loadUrl,
    onFirstLoad,
    goBack,
    setVisibility,
    loadLocal = loadLocal,
    onLoadComplete = onLoadComplete,
) {

    companion object

    // Serves local assets and resources to the web view
    private val webViewAssetLoader = WebViewAssetLoader.Builder()
        .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(context))
        .addPathHandler("/res/", WebViewAssetLoader.ResourcesPathHandler(context))
        .build()

    init {
        customUrlLoading = ::onVasUrlLoading
    }

    /**
     * Returns true when the url is handled here instead of being loaded.
     */
    private fun onVasUrlLoading(url: String): Boolean =
        when {
            // privatra links are reported as handled even when no callback is set.
            url.startsWith("privatra://") -> {
                // A privatra link closes the view through the callback instead of loading.
                callback?.onClose()
                true
            }
            url.startsWith("externalbrowser://") -> {
                // Strip the scheme and open the rest over https.
                callback?.loadExternalBrowser("https://" + url.substring(18, url.length))
                true
            }
            // Only an exact play.google.com host opens externally; subdomains fall through.
            url.startsWith("https://") && Uri.parse(url).host == "play.google.com" -> {
                callback?.loadExternalBrowser(url)
                true
            }
            // Plain http urls are reported as handled, so they are never loaded.
            url.startsWith("http://") -> true
            else -> false
        }

    /**
     * Urls under the /assets/ and /res/ paths of the loader's domain are served from the app; the
     * loader returns null for all others, so the WebView fetches them normally.
     */
    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? =
        webViewAssetLoader.shouldInterceptRequest(request.url)
}
