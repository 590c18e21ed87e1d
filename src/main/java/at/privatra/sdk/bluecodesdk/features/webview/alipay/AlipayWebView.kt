/*
 * Wraps CommonWebView for the Alipay flow. At construction it builds an AlipayWebViewClient wired
 * to this view's own navigation methods, registers an AlipayWebViewJSBridge for page scripts and
 * enables file and content access. Setting callback passes the same value to the superclass, the
 * client and, when it is an AlipayWebViewCallback, the bridge, so intercepted URLs and script
 * calls report to one receiver.
 */
package at.privatra.sdk.bluecodesdk.features.webview.alipay

import android.content.Context
import android.util.AttributeSet
import at.privatra.sdk.bluecodesdk.features.webview.common.CommonWebView
import at.privatra.sdk.bluecodesdk.features.webview.common.CommonWebViewCallback

/**
 * A lightweight wrapper around our WebView that sets up the client and JavaScript bridge used by the Alipay flow.
 */
@Suppress("SetJavaScriptEnabled")
class AlipayWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CommonWebView(context, attrs, defStyleAttr) {

    private var callback2: CommonWebViewCallback? = null
    /**
     * callback2 must be assigned first, because the cast below reads callback through this getter
     * and so sees the new value; a callback that is not an AlipayWebViewCallback leaves the bridge
     * with null.
     */
    override var callback: CommonWebViewCallback?
        get() = callback2
        set(value) {
            callback2 = value
            super.callback = value
            webViewClient.callback = value
            with(jsBridge) {
                this.callback = this@AlipayWebView.callback as? AlipayWebViewCallback
            }
        }

    private val webViewClient: AlipayWebViewClient
    private val jsBridge = AlipayWebViewJSBridge()
    private var onInitialPageLoaded2: (() -> Unit)? = {}
    override var onInitialPageLoaded: (() -> Unit)?
        get() = onInitialPageLoaded2
        set(value) {
            onInitialPageLoaded2 = value
        }
    override val isInitialPageLoaded: Boolean
        get() = webViewClient.isInitialPageLoaded.get()

    init {
        // Visibility changes are posted to the view's message queue rather than applied inline,
        // and each loaded page gets its language and then its theme before the onPageLoaded hook
        // runs.
        webViewClient = AlipayWebViewClient(
            context = context,
            clearHistory = { clearHistory() },
            loadUrl = { loadUrl(it) },
            onInitialPageLoaded = onInitialPageLoaded,
            goBack = { goBack() },
            setVisibility = { post(AlipayVisibilityRunnable(this, it)) },
            onPageLoaded = {
                sendLanguage()
                sendTheme()
                onPageLoaded?.invoke()
            },
        )

        // Page scripts reach the bridge as the global object "privatra".
        addJavascriptInterface(jsBridge, "privatra")

        setWebViewClient(webViewClient)

        with(settings) {
            allowFileAccess = true
            allowContentAccess = true
        }
    }

    private companion object {
        const val DEFAULT_STYLE_ATTR = 0
    }
}
