/*
 * A web view set up for the SDK's pages: JavaScript, storage, cookies, geolocation, cache mode and
 * dark mode are fixed at construction. Navigation events go through a CommonWebViewClient and a
 * CommonWebChromeClient that it owns, and setting callback hands the same listener to both. Pages
 * load after a 200 ms delay. The view starts invisible and is shown or hidden when the client
 * asks. Script calls are sent as javascript URLs.
 */
package at.privatra.sdk.bluecodesdk.features.webview.common

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.core.content.ContextCompat
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import at.privatra.sdk.bluecodesdk.R
import at.privatra.sdk.bluecodesdk.injection.DependencyProvider
import at.privatra.sdk.network.BCNetworkUtil
import at.privatra.sdk.token.BCTokenException
import at.privatra.sdk.token.BCTokenManager
import at.privatra.sdk.token.injection.BCTokenDependencyProvider

@SuppressLint("RestrictedApi")
open class CommonWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(
    context,
    attrs,
    defStyleAttr
) {

    open var callback: CommonWebViewCallback? = null
        set(value) {
            field = value
            // Both clients hold their own reference, so each assignment is copied to them.
            chromeClient.callback = callback
            client.callback = callback
        }

    open var onPageLoaded: (() -> Unit)? = null

    open var onInitialPageLoaded: (() -> Unit)? = null

    private val chromeClient = CommonWebChromeClient(::load)
    private val client = CommonWebViewClient(
        context = context,
        clearHistory = {
            historyCleared = true
            clearHistory()
        },
        loadUrl = { url -> loadUrl(url) },
        onFirstLoad = { onInitialPageLoaded?.invoke() },
        goBack = ::goBack,
        // The page is shown (or hidden) 400 ms later, once it has drawn.
        setVisibility = { visibility -> postDelayed(CommonVisibilityRunnable(this, visibility), 400L) },
        onLoadComplete = { onPageLoaded?.invoke() },
    )

    init {
        // Stays hidden until the client's setVisibility request runs, so nothing shows before the
        // page has drawn.
        visibility = View.INVISIBLE
        try {
            // remote debugging only for the staging environment
            if (BCTokenDependencyProvider.getTokenManager().environment == BCTokenManager.Environment.STAGING) {
                WebView.setWebContentsDebuggingEnabled(true)
            }
        } catch (e: BCTokenException) {
        }
        CookieManager.getInstance().setAcceptCookie(true)
        settings.apply {
            javaScriptEnabled = true
            setSupportMultipleWindows(true)
            domStorageEnabled = true
            setDatabaseEnabled(true)
            javaScriptCanOpenWindowsAutomatically = true
            setGeolocationEnabled(true)
            // Chosen once here: with a good connection pages load normally, otherwise cached
            // copies are preferred over the network.
            cacheMode = if (BCNetworkUtil.isNetworkConnected(getContext()) && !BCNetworkUtil.isBadNetwork(getContext())) {
                WebSettings.LOAD_DEFAULT
            } else {
                WebSettings.LOAD_CACHE_ELSE_NETWORK
            }
        }

        webChromeClient = chromeClient
        webViewClient = client

        setOnTouchListener(WebViewTouchListener())

        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            if (DependencyProvider.settingsRepository.isDarkMode()) {
                WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_ON)
            } else {
                WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_OFF)
            }
        }

        // The darkening strategy is only set in dark mode; light mode leaves the default.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
            if (DependencyProvider.settingsRepository.isDarkMode()) {
                WebSettingsCompat.setForceDarkStrategy(
                    settings,
                    WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY,
                )
            }
        }
        setBackgroundColor(ContextCompat.getColor(context, R.color.privatra_view_background))
    }

    fun sendJsBlock(jsBlock: String) {
        // Wraps the block as a javascript: URL with a semicolon appended, which runs it in the
        // current page.
        loadUrl("javascript:$jsBlock;")
    }

    fun setUserAgent(userAgent: String) {
        settings.userAgentString = userAgent
    }

    open val isInitialPageLoaded: Boolean
        get() = client.isInitialPageLoaded.get()

    fun sendViewContextType(viewContextType: ViewContextType) {
        // Before the first page has loaded, the value is dropped, not queued.
        if (isInitialPageLoaded) {
            sendJsBlock("window.viewContextNameType = function() { return \"${viewContextType.type}\"; }")
        }
    }

    fun sendLanguage() {
        sendJsBlock("onNativeLanguageChanged(\"${DependencyProvider.settingsRepository.getCurrentLanguage().name}\");")
    }

    fun sendTheme() {
        sendJsBlock("onNativeThemeChanged(\"${if (DependencyProvider.settingsRepository.isDarkMode()) "dark" else "light"}\");")
    }

    fun unload() {
        // Goes through load, so clearing the page is delayed 200 ms like any other load.
        load("about:blank")
    }

    fun load(url: String, headers: Map<String, String>? = null) {
        // The load is posted 200 ms later on the view's queue, so callers return at once.
        this@CommonWebView.postDelayed(
            {
                if (headers != null) {
                    this@CommonWebView.loadUrl(url, headers)
                } else {
                    this@CommonWebView.loadUrl(url)
                }
            },
            200L
        )
    }

    /**
     * Returns true only when there was a page to go back to.
     */
    fun navigateBack(): Boolean {
        return if (canGoBack()) {
            goBack()
            true
        } else {
            false
        }
    }

    private var historyCleared = false

    /**
     * Acts only after the client's request has set historyCleared; any other call is ignored. The
     * flag is then reset, so each request clears the history once.
     */
    override fun clearHistory() {
        if (historyCleared) {
            historyCleared = false
            super.clearHistory()
        }
    }
}
