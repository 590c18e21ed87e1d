/*
 * Serves the web view's pages from the app's own assets and resources. Every request goes through
 * a WebViewAssetLoader, and the navigation actions are passed up to the common client as functions
 * supplied by the owning view.
 */
package at.privatra.sdk.bluecodesdk.features.webview.rust

import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.webkit.WebViewAssetLoader
import at.privatra.sdk.bluecodesdk.features.webview.common.CommonWebViewClient

internal class RustWebViewClient(
    context: Context,
    clearHistory: () -> Unit,
    loadUrl: (String) -> Unit,
    goBack: () -> Unit,
    setVisibility: (Int) -> Unit,
) : CommonWebViewClient(
    context, clearHistory, loadUrl, null, goBack, setVisibility, null,
    // The pages come from the app's assets, so they load without a network.
    loadLocal = { true },
) {
    private val assetLoader = WebViewAssetLoader.Builder()
        .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(context))
        .addPathHandler("/res/", WebViewAssetLoader.ResourcesPathHandler(context))
        .build()

    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? {
        // Returns null for URLs outside the /assets/ and /res/ handlers on the loader's domain, so
        // WebView fetches those itself.
        return assetLoader.shouldInterceptRequest(request.url)
    }
}
