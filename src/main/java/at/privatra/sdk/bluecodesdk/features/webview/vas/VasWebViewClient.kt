package at.privatra.sdk.bluecodesdk.features.webview.vas

import android.content.Context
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

    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? =
        webViewAssetLoader.shouldInterceptRequest(request.url)
}
