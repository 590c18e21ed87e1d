/*
 * Sets up a web view that exchanges messages with its page. A JS bridge registered as `android`
 * carries events from the page, and notifyWebView sends payloads back by running script. Assigning
 * callback passes the same value to the base view, the client and the bridge.
 */
package at.privatra.sdk.bluecodesdk.features.webview.rust

import android.content.Context
import android.util.AttributeSet
import at.privatra.sdk.bluecodesdk.features.webview.common.CommonWebView
import at.privatra.sdk.bluecodesdk.features.webview.common.CommonWebViewCallback

internal class RustWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CommonWebView(context, attrs, defStyleAttr) {
    private val jsBridge = RustWebViewJSBridge(context)
    var webViewClient = RustWebViewClient(
        context = context,
        this::clearHistory,
        this::loadUrl,
        this::goBack,
        this::setVisibility
    )
    private var currentCallback: CommonWebViewCallback? = null

    override var callback: CommonWebViewCallback?
        get() = currentCallback
        set(value) {
            currentCallback = value
            super.callback = value
            webViewClient.callback = value
            // Only a RustWebViewCallback reaches the bridge; any other callback type leaves the
            // bridge's callback null, so messages from the page are dropped.
            jsBridge.callback = value as? RustWebViewCallback
        }

    init {
        addJavascriptInterface(jsBridge, "android")
        setWebViewClient(webViewClient)
        settings.allowFileAccess = true
        settings.allowContentAccess = true
        settings.textZoom = 100
    }

    fun notifyWebView(payload: String) {
        jsBridge.notifyWebView(this, payload)
    }
}
