package at.privatra.sdk.bluecodesdk.features.webview.common

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import at.privatra.sdk.bluecodesdk.business.models.BCUiNetworkError
import at.privatra.sdk.bluecodesdk.injection.KoinComponent
import at.privatra.sdk.network.BCNetworkUtil
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A reusable [WebViewClient] implementation to support different use cases of rendering Privatra SDK pages in WebViews.
 *
 * Based on intents by lambdas.
 *
 * @param context Context used to check the network connection.
 * @param clearHistory Clears history of the WebView.
 * @param loadUrl Loads a URL into the WebView.
 * @param onFirstLoad The intent called upon first loading of a page.
 * @param goBack Navigates back in the current history of the WebView.
 * @param setVisibility Sets the visibility of the WebView.
 * @param onTitleReceived The intent called when the title of the current page is received.
 * @param loadLocal Intent that can be used to disable offline check, returning true will allow to skip.
 * @param onLoadComplete The intent called upon page load completion.
 */
open class CommonWebViewClient(
    private val context: Context,
    private val clearHistory: () -> Unit,
    private val loadUrl: (String) -> Unit,
    private val onFirstLoad: (() -> Unit)? = null,
    private val goBack: () -> Unit,
    private val setVisibility: (Int) -> Unit,
    private val onTitleReceived: ((String?) -> Unit)? = null,
    private val loadLocal: () -> Boolean = { false },
    private val onLoadComplete: (() -> Unit)? = null,
) : WebViewClient(), KoinComponent {
    var callback: CommonWebViewCallback? = null
    var customUrlLoading: ((String) -> Boolean)? = null
    var isInitialPageLoaded = AtomicBoolean(false)
    // Count 0 lets onPageFinished pass straight through. Error callbacks swap in a count-1 latch
    // while they run and count it down when they finish.
    private var pageLoadLatch: CountDownLatch = CountDownLatch(0)
    // Set by handleError and cleared when a new page starts. While it is true, onPageFinished
    // skips the completion callbacks and leaves visibility unchanged.
    private var hasError = false
    // Set after a 404 on the main document so that the next onPageStarted is ignored once, which
    // keeps hasError from being reset.
    private var skipNextPageStart = false

    @Deprecated("Deprecated in Java")
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        pageLoadLatch = CountDownLatch(1)
        pageLoadLatch.countDown()
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        pageLoadLatch = CountDownLatch(1)
        val viewUrl = view?.url?.split("?")?.get(0)
        val requestUrl = request?.url?.toString()?.split("?")?.get(0)

        // Only errors for the current page or a blank page are handled; errors for other requests
        // are ignored.
        if (viewUrl != null && (viewUrl.equals("about:blank", true) || viewUrl == requestUrl)) {
            handleError(error?.errorCode)
        }

        pageLoadLatch.countDown()
    }

    private fun handleError(errorCode: Int?) {
        hasError = true
        when {
            errorCode == 404 || errorCode == ERROR_HOST_LOOKUP -> callback?.onError(BCUiNetworkError)
            // Unsupported schemes are not reported. After 100 ms on the main thread the skip flag
            // is cleared and the history dropped.
            errorCode == ERROR_UNSUPPORTED_SCHEME -> Handler(Looper.getMainLooper()).postDelayed({
                skipNextPageStart = false
                clearHistory()
            }, 100)
            else -> {}
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        val viewUrl = view?.url?.split("?")?.get(0)
        val requestUrl = url?.split("?")?.get(0)

        // Blank pages, and finished events for a URL other than the current one, never mark the
        // page as loaded.
        if (viewUrl != null && !viewUrl.equals("about:blank", true) && viewUrl == requestUrl) {
            try {
                pageLoadLatch.await()
            } catch (ex: InterruptedException) {
                // An interrupted wait is ignored and the page is handled as finished.
            }
            val isBlankUrl = url.equals("about:blank", true)

            if (!hasError && !isBlankUrl) {
                // compareAndSet makes onFirstLoad run once, until a blank page resets the flag
                // below.
                if (isInitialPageLoaded.compareAndSet(false, true)) {
                    onFirstLoad?.invoke()
                }

                onLoadComplete?.invoke()
                clearHistory()
                onTitleReceived?.invoke(view?.title)
                setVisibility(View.VISIBLE)
            }
        }

        if (viewUrl.equals("about:blank", true)) {
            isInitialPageLoaded.set(false)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        when {
            skipNextPageStart -> skipNextPageStart = false
            // When offline, the load counts as a host-lookup error, which reports
            // BCUiNetworkError, unless loadLocal allows loading without a network.
            !BCNetworkUtil.isNetworkConnected(context) && !loadLocal() -> handleError(ERROR_HOST_LOOKUP)
            else -> {
                pageLoadLatch = CountDownLatch(0)
                hasError = false
                when {
                    url == null -> {}
                    url.contains("mailto:") -> callback?.loadMailto(url)
                    url.contains("tel:") -> callback?.loadPhone(url)
                }
            }
        }
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?,
    ) {
        pageLoadLatch = CountDownLatch(1)

        val errorCode = errorResponse?.statusCode
        // Only a 404 on the current page is handled; other status codes and other requests pass
        // through.
        if (errorCode == 404 && view?.url == request?.url?.toString()) {
            skipNextPageStart = true
            handleError(errorCode)
        }

        pageLoadLatch.countDown()
        super.onReceivedHttpError(view, request, errorResponse)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        when {
            url == null -> callback?.onError(BCUiNetworkError)
            url.contains("mailto:") -> callback?.loadMailto(url)
            url.contains("tel:") -> callback?.loadPhone(url)
            // HTTPS links ending in .pdf are opened through the embedded document viewer instead
            // of loading the file itself.
            url.endsWith(".pdf") and url.startsWith("https://") -> loadUrl(
                "https://drive.google.com/viewerng/viewer?embedded=true&url=$url"
            )
            // Falls back to default handling when no custom handler is set or when it declines.
            // Every other branch, including a null URL, consumes the load by returning true.
            customUrlLoading == null || !customUrlLoading!!(url) -> return super.shouldOverrideUrlLoading(view, url)
        }

        return true
    }

    companion object
}
