package at.privatra.sdk.bluecodesdk.features.webview.rust

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView

internal class RustWebViewJSBridge(private val context: Context) {
    private val handler = Handler(Looper.getMainLooper())

    var callback: RustWebViewCallback? = null

    @JavascriptInterface
    fun postMessage(payload: String) {
        // JavascriptInterface calls arrive on a WebView background thread. Posting moves the event
        // handling to the main thread.
        // Without a callback the event is dropped, not queued.
        handler.post { callback?.onWebViewEvent(payload) }
    }

    @JavascriptInterface
    fun copyToClipboard(text: String?) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = ClipData.newPlainText("", text)
        clipboard?.setPrimaryClip(clip)
    }

    fun notifyWebView(webView: WebView, payload: String) {
        // The payload is spliced in unquoted as the argument of window.receivedNativeEvent.
        webView.evaluateJavascript("window.receivedNativeEvent($payload)", RustWebViewLogCallback())
    }
}
