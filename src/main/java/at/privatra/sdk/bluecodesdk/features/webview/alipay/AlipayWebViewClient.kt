package at.privatra.sdk.bluecodesdk.features.webview.alipay

import android.content.Context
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
        // Runs at construction, so every URL this client handles goes through UrlHandlerFunction,
        // which is given this client.
        customUrlLoading = UrlHandlerFunction(this)
    }

    companion object
}
