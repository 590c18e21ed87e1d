/*
 * Shows web content in a WebView, either a remote address or an HTML string taken from the intent.
 * onCreate checks connectivity for addresses, normalises the address and configures the WebView.
 * It then installs a client that drives the refresh spinner, sends failing pages and mail, phone
 * and SMS links to other apps, and routes PDF links through an embedded document viewer. onResume
 * reports the screen to analytics.
 */
package at.calnoren.gui.activity.card.detail

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import at.calnoren.common.StringResources
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.gui.widget.MPSwipeRefreshLayout
import at.calnoren.mobilepocket.LayoutIds
import at.calnoren.mobilepocket.ViewIds
import at.calnoren.mpanalytics.ScreenName
import at.calnoren.utils.AppDialogs
import at.calnoren.utils.NetworkUtils
import java.net.URLDecoder

class HTMLActivity : BaseActivity() {
    /**
     * Used only as a loading indicator. Pulling is disabled, and the client turns spinning on at
     * page start and off at page finish.
     */
    private var swipeRefreshLayout: MPSwipeRefreshLayout? = null

    /**
     * Holds either the address or the raw HTML, depending on IS_URL. onCreate normalises it, and
     * onReceivedError reads it again.
     */
    private var url: String? = ""

    @SuppressLint("NewApi", "SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent: Intent = getIntent()
        url = intent.getStringExtra("URL_DATA")
        if (url == null) {
            url = ""
        }

        // IS_URL defaults to true, so an intent without it treats URL_DATA as an address.
        val isURL = intent.getBooleanExtra("IS_URL", true)
        if (isURL) {
            if (NetworkUtils.instance == null) {
                NetworkUtils.instance = NetworkUtils()
            }
            // When offline, an alert is shown and onCreate returns before any content view is set.
            // HtmlCloseListener handles the alert's button.
            if (!NetworkUtils.instance!!.isOnline(getApplicationContext())) {
                AppDialogs.showAlert(this,
                    getString(StringResources.bss_common_error),
                    getString(StringResources.bss_common_internet_error_msg),
                    getString(StringResources.bss_common_button_ok),
                    HtmlCloseListener(this))
                return
            }
        }

        val params = WindowManager.LayoutParams()
        params.copyFrom(getWindow().getAttributes())
        params.format = PixelFormat.RGBA_8888
        getWindow().attributes.format = PixelFormat.RGBA_8888

        val showScrollShadow =
            intent.getBooleanExtra("SHOW_SCROLL_SHADOW", true)

        setupContentViewWithToolbar(this, LayoutIds.activity_contentelement_internallink, null)

        swipeRefreshLayout = findViewById<MPSwipeRefreshLayout?>(ViewIds.swipe_refresh_layout)
        swipeRefreshLayout?.setEnabled(false)
        swipeRefreshLayout?.setRefreshing(true)
        // requireViewById throws if the layout lacks the WebView. LOAD_NO_CACHE sends every load
        // to the network instead of the cache.
        val webView = requireViewById<WebView>(ViewIds.content_element_webview)
        webView.getSettings().setSupportZoom(true)
        webView.getSettings().setBuiltInZoomControls(true)
        webView.getSettings().setDomStorageEnabled(true)
        webView.getSettings().setDisplayZoomControls(true)
        webView.getSettings().setJavaScriptEnabled(true)
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE)

        // SHOW_SCROLL_SHADOW defaults to true. A value of false turns off the overscroll effect.
        if (!showScrollShadow) {
            webView.setOverScrollMode(View.OVER_SCROLL_NEVER)
        }
        if (isURL) {
            if (!url!!.contains("http")) {
                url = "http://" + url
            }

            if (url!!.endsWith(".pdf") && !url!!.contains("docs.google.com/gview?embedded=true&url=")) {
                url = "https://docs.google.com/gview?embedded=true&url=" + url
            }
            webView.loadUrl(url!!)
        } else {
            // The string is loaded as HTML with the asset folder as its base, so relative
            // references resolve against the app's assets. The background is made transparent.
            webView.loadDataWithBaseURL("file:///android_asset/", url!!, "text/html", "UTF-8", null)
            webView.setBackgroundColor(0)
        }

        webView.setDownloadListener(ExternalDownloadListener(this))
        webView.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                swipeRefreshLayout?.setRefreshing(false)
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                swipeRefreshLayout?.setRefreshing(true)
            }

            // Only main-frame failures act: the activity closes and the address opens in an
            // external viewer. url here is the activity field, so it holds the normalised,
            // possibly viewer-wrapped address, not the failing request's URL.
            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest?,
                error: WebResourceError
            ) {
                super.onReceivedError(view, request, error)
                if (request != null && request.isForMainFrame()) {
                    finish()
                    val webpage = Uri.parse(url!!)


                    val intent = Intent(Intent.ACTION_VIEW, webpage)
                    startActivity(intent)
                }
            }

            // Cancelling the handler stops the load on any certificate error.
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                super.onReceivedSslError(view, handler, error)
                handler.cancel()
            }

            // Returning true keeps the WebView from loading the request itself. Only the last
            // branch passes it to the default handling.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val scheme = request.url.scheme

                if (scheme.equals("mailto", ignoreCase = true) || scheme.equals(
                        "tel", ignoreCase = true)) {
                    val intent: Intent = Intent(Intent.ACTION_VIEW, request.url)
                    startActivity(intent)
                } else if (scheme.equals("sms", ignoreCase = true)) {
                    // An sms link is split on each "?body=", and trailing empty pieces are
                    // dropped. Example: "sms:123?body=Hi%20there" gives ["sms:123", "Hi%20there"],
                    // so the intent targets sms:123 with the body "Hi there". "sms:123" and
                    // "sms:123?body=" each leave one piece, so nothing is launched, yet the link
                    // is still consumed.
                    val extractedValues = request.url.toString()
                    val extractingPattern = "\\?body=".toPattern()
                    val extractingMatchingString = extractingPattern.matcher(extractedValues)
                    val extractedResult = if (!extractingMatchingString.find()) {
                        listOf(extractedValues.toString())
                    } else {
                        var start = 0
                        val splitList = ArrayList<String>(10)
                        do {
                            splitList.add(extractedValues.subSequence(start, extractingMatchingString.start()).toString())
                            start = extractingMatchingString.end()
                        } while (extractingMatchingString.find())
                        splitList.add(extractedValues.subSequence(start, extractedValues.length).toString())
                        splitList
                    }
                    val smsBody = (if (!extractedResult.isNullOrEmpty()) {
                        // Drop trailing empty elements
                        val expectedSize = extractedResult.size
                        var numNonEmpty = 0
                        for (i in expectedSize - 1 downTo 0) {
                            val element = extractedResult[i]
                            if (element.length != 0) {
                                numNonEmpty = i + 1
                                break
                            }
                        }
                        extractedResult.take(numNonEmpty)
                    } else {
                        emptyList<String>()
                    }).toTypedArray()

                    if (smsBody.size > 1) {
                        val intent: Intent = Intent(Intent.ACTION_VIEW, Uri.parse(smsBody[0]))
                        // Only the second piece becomes the body, URL-decoded as UTF-8. Any
                        // further pieces are ignored.
                        intent.putExtra("sms_body", URLDecoder.decode(smsBody[1], "UTF-8"))
                        startActivity(intent)
                    }
                } else if (request.url.toString().endsWith(".pdf") && !request.url.toString().contains("docs.google.com/gview?embedded=true&url=")) {
                    // PDF links not yet wrapped stay in this WebView and are reloaded through the
                    // embedded viewer.
                    val url = "https://docs.google.com/gview?embedded=true&url=" + request.url.toString()
                    webView.loadUrl(url)
                } else {
                    return super.shouldOverrideUrlLoading(view, request)
                }

                return true
            }
        })
    }

    public override fun onResume() {
        super.onResume()
        mainRepo.track(ScreenName.HtmlContentScreen.instance)
    }
}
