/*
 * Hosts a VAS web page in a WebView and talks to it both ways: Kotlin calls reach the page as
 * JavaScript snippets through sendJsBlock, and the page calls back through a bridge exposed as
 * "privatra". The card id, location, loyalty data, overlay options and suggestions flag are held
 * in pending fields until the client reports the initial page as loaded. The onInitialPageLoaded
 * hook then sends them all. An assigned callback is passed on to the base view, the client and the
 * bridge.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import android.content.Context
import android.location.Location
import android.util.AttributeSet
import at.privatra.sdk.bluecodesdk.features.webview.common.CommonWebView
import at.privatra.sdk.bluecodesdk.features.webview.common.CommonWebViewCallback

class VasWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CommonWebView(context, attrs, defStyleAttr) {

    /**
     * Loyalty data reported by the bridge is stored as pending and sent at once if the initial
     * page has already loaded.
     */
    private val jsBridge = VasWebViewJSBridge {
        pendingLoyaltyData = it
        sendPendingLoyaltyData()
    }

    override var callback: CommonWebViewCallback? = null
        set(value) {
            field = value
            super.callback = callback
            webViewClient.callback = value
            // The bridge gets the callback only when it implements VasWebViewCallback; any other
            // type leaves the bridge with null.
            jsBridge.callback = callback as? VasWebViewCallback
        }

    /**
     * Sends every pending value in a fixed order; each send clears its slot, so a value set before
     * the load is delivered once.
     */
    override var onInitialPageLoaded: (() -> Unit)? = {
        sendPendingCardId()
        sendPendingLocation()
        sendPendingLoyaltyData()
        sendPendingOverlayOptions()
        sendPendingSuggestionsEnabled()
    }

    /**
     * Built after onInitialPageLoaded, so the client receives the lambda held at that moment;
     * later assignments to the property do not reach it.
     */
    private val webViewClient = VasWebViewClient(
        context,
        ::clearHistory,
        ::loadUrl,
        onInitialPageLoaded,
        { goBack() },
        ::setVisibility,
        { loadLocal },
        {
            // After each completed load the loyalty data is fetched fresh from the callback; a
            // null result or a non-VAS callback leaves nothing pending.
            pendingLoyaltyData = (callback as? VasWebViewCallback)?.getLoyaltyData()
            sendPendingLoyaltyData()
        }
    )

    init {
        // Runs after jsBridge and webViewClient are set, since Kotlin runs property initialisers
        // and init blocks in declaration order.
        addJavascriptInterface(jsBridge, "privatra")
        setWebViewClient(webViewClient)

        settings.allowFileAccess = true
        settings.allowContentAccess = true
    }

    override val isInitialPageLoaded: Boolean
        get() = webViewClient.isInitialPageLoaded.get()

    fun sendCanPay(value: Boolean) {
        sendJsBlock("can_pay(\"$value\");")
    }

    fun sendContractInfo(contractInfo: String) {
        // Only double quotes are escaped, e.g. a "b" becomes a \"b\" inside the string literal.
        val escapedValue = contractInfo.replace("\"", "\\\"")
        sendJsBlock("setContractInfo(\"$escapedValue\");")
    }

    fun sendIsFullscreen(value: Boolean) {
        sendJsBlock("isFullscreen(\"$value\");")
    }

    fun sendSdkLocked() {
        sendJsBlock("sdkLocked();")
    }

    fun sendTrackingEvent(trackingEvent: String) {
        sendJsBlock("receive_tracking_event(\"$trackingEvent\");")
    }

    fun sendVasAssertionResult(value: String?) {
        val escapedValue = value?.replace("\"", "\\\"")
        sendJsBlock("window.onVasAssertionResult(\"$escapedValue\");")
    }

    fun sendVasDeepLink(vasDeepLink: String) {
        // Backslashes are doubled first so the backslashes added by the later replacements are not
        // doubled again; line breaks, including U+2028 and U+2029, become escapes so the literal
        // stays on one JavaScript line.
        val escapedValue = vasDeepLink
            .replace("\\", "\\\\")
            .replace("\"", "\\\"")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
            .replace("\u2028", "\\u2028")
            .replace("\u2029", "\\u2029")
        sendJsBlock("setVasDeepLink(\"$escapedValue\");")
    }

    fun sendVasHostConfig(vasHostConfig: String) {
        val escapedValue = vasHostConfig.replace("\"", "\\\"")
        sendJsBlock("setVasHostConfig(\"$escapedValue\");")
    }

    fun sendVasMerchant(vasMerchant: String) {
        val escapedValue = vasMerchant.replace("\"", "\\\"")
        sendJsBlock("setVasMerchant(\"$escapedValue\");")
    }

    // Values set before the initial page has loaded are kept and sent once it has.

    private var pendingCardId: String? = null

    fun setCurrentCardId(cardId: String?) {
        pendingCardId = cardId
        sendPendingCardId()
    }

    fun sendPendingCardId() {
        // Before the initial page has loaded the value stays pending; setting it again before then
        // replaces it, so only the latest card id is sent.
        if (isInitialPageLoaded == false) return
        pendingCardId?.let {
            sendJsBlock("switch_privatra_card(\"$it\")")
        }
        // Cleared after sending so a later flush does not send it twice.
        pendingCardId = null
    }

    private var pendingSuggestionsEnabled: Boolean? = null

    fun setHasSuggestionsEnabled(value: Boolean) {
        pendingSuggestionsEnabled = value
        sendPendingSuggestionsEnabled()
    }

    fun sendPendingSuggestionsEnabled() {
        if (isInitialPageLoaded == false) return
        pendingSuggestionsEnabled?.let {
            // The Boolean goes to the page as the string "true" or "false".
            sendJsBlock("setHasSuggestionsEnabled(\"$it\");")
        }
        pendingSuggestionsEnabled = null
    }

    private var pendingLocation: Location? = null

    fun setLocation(location: Location) {
        pendingLocation = location
        sendPendingLocation()
    }

    fun sendPendingLocation() {
        if (isInitialPageLoaded == false) return
        // Latitude and longitude go as two quoted decimal strings, e.g. "48.2" and "16.37".
        pendingLocation?.let { location ->
            sendJsBlock("externalSetLocation(\"${location.latitude}\", \"${location.longitude}\")")
        }
        pendingLocation = null
    }

    internal var pendingLoyaltyData: String? = null

    fun sendPendingLoyaltyData() {
        if (isInitialPageLoaded == false) return
        pendingLoyaltyData?.let {
            sendJsBlock("set_loyalty_data(\"$it\")")
        }
        pendingLoyaltyData = null
    }

    private var pendingOverlayOptions: String? = null

    fun setOverlayWebViewOptions(overlayWebViewOptions: String) {
        pendingOverlayOptions = overlayWebViewOptions
        sendPendingOverlayOptions()
    }

    fun sendPendingOverlayOptions() {
        if (isInitialPageLoaded == false) return
        pendingOverlayOptions?.let {
            // The options are inserted unquoted, so they must form a valid JavaScript expression
            // such as a JSON object; the page reads them by calling get_overlay_params.
            sendJsBlock("window.get_overlay_params = function() { return $it; }")
        }
        pendingOverlayOptions = null
    }

    /**
     * The client reads this through a lambda, so it sees the current value whenever it asks, not
     * the value at construction.
     */
    var loadLocal: Boolean = false
}
