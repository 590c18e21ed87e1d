/*
 * Exposes methods that page JavaScript can call by name through a WebView JavaScript interface,
 * and relays each call to an optional VasWebViewCallback. JavaScript interface calls arrive on a
 * WebView background thread, so each method posts its work to a Handler on the main looper, and
 * the callback then runs on the UI thread in the order the calls were posted. The callback field
 * is read only when a posted task runs, so a callback cleared before then drops the request.
 * Loyalty data goes back to the page through the constructor lambda; other replies are left to the
 * callback.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import at.privatra.sdk.bluecodesdk.rust.dtos.HapticFeedbackDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.fromJsonToClass
import at.privatra.sdk.bluecodesdk.utils.tryOrNull

/**
 * The owner supplies onLoyaltyData, the only path by which this bridge itself hands data back
 * toward the page.
 */
class VasWebViewJSBridge(
    private val onLoyaltyData: (String) -> Unit
) {

    /**
     * The owner sets and replaces this at any time; while it is null, every request from the page
     * is silently dropped.
     */
    var callback: VasWebViewCallback? = null
    /**
     * Bound to the main looper, so posted tasks run on the UI thread no matter which thread
     * JavaScript called from.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    @JavascriptInterface
    fun native_bc_allow_resume_mini_app() {
        // Allow and deny share onAllowResumeMiniApp and differ only in the flag, which is true
        // here and false in native_bc_deny_resume_mini_app.
        mainHandler.post {
            callback?.onAllowResumeMiniApp(true)
        }
    }

    @JavascriptInterface
    fun native_bc_app_focus() {
        // Accepted from JavaScript but intentionally does nothing
        mainHandler.post { }
    }

    @JavascriptInterface
    fun native_bc_ask_geo() {
        mainHandler.post {
            callback?.onRequestLocation()
        }
    }

    /**
     * Without a callback, onLoyaltyData is never invoked, so the page gets no reply; a null result
     * from getLoyaltyData is passed on as an empty string.
     */
    @JavascriptInterface
    fun native_bc_ask_loyalty() {
        mainHandler.post {
            // The loyalty data goes to the web view through the constructor lambda.
            callback?.let { onLoyaltyData(it.getLoyaltyData().orEmpty()) }
        }
    }

    @JavascriptInterface
    fun native_bc_can_pay() {
        mainHandler.post {
            // Nothing is returned to JavaScript from this method; any answer is left to the
            // callback.
            callback?.getCanPay()
        }
    }

    @JavascriptInterface
    fun native_bc_cancel_local_push_notification(payload: String) {
        mainHandler.post {
            callback?.onRequestCancelLocalPushNotification(payload)
        }
    }

    @JavascriptInterface
    fun native_bc_close_miniapp() {
        mainHandler.post {
            callback?.onClose()
        }
    }

    @JavascriptInterface
    fun native_bc_deny_resume_mini_app() {
        mainHandler.post {
            callback?.onAllowResumeMiniApp(false)
        }
    }

    @JavascriptInterface
    fun native_bc_execute_haptic_feedback(payload: String) {
        // The payload is parsed inside the posted task, on the main thread, and an unreadable
        // payload still results in a vibration.
        mainHandler.post {
            callback?.onVibrate(hapticFeedbackType(payload))
        }
    }

    @JavascriptInterface
    fun native_bc_hide_navigation() {
        mainHandler.post {
            callback?.hideNavigationOfCurrentBottomSheet()
        }
    }

    /**
     * The merchant-token and plain payment entries both end in onPayment with the raw parameter
     * string, so the callback cannot tell which one the page used.
     */
    @JavascriptInterface
    fun native_bc_initiate_merchant_token_payment(paymentParams: String) {
        mainHandler.post {
            callback?.onPayment(paymentParams)
        }
    }

    @JavascriptInterface
    fun native_bc_initiate_payment(paymentParams: String) {
        mainHandler.post {
            callback?.onPayment(paymentParams)
        }
    }

    @JavascriptInterface
    fun native_bc_is_vas_fullscreen() {
        mainHandler.post {
            // As with getCanPay, any fullscreen answer has to come from the callback, since this
            // method returns nothing to the page.
            callback?.isFullscreen()
        }
    }

    @JavascriptInterface
    fun native_bc_minimize_webview() {
        // Accepted from JavaScript but intentionally does nothing
        mainHandler.post { }
    }

    @JavascriptInterface
    fun native_bc_navigate_to_merchant_suggestions() {
        mainHandler.post {
            callback?.onNavigateToMerchantSuggestions()
        }
    }

    @JavascriptInterface
    fun native_bc_open_privatra_settings() {
        mainHandler.post {
            callback?.requestOpenSettings()
        }
    }

    @JavascriptInterface
    fun native_bc_open_external(url: String) {
        // The URL string reaches the callback exactly as the page sent it, to be opened outside
        // the app, while native_bc_open_internal hands it to onLoad.
        mainHandler.post {
            callback?.loadExternalBrowser(url)
        }
    }

    @JavascriptInterface
    fun native_bc_open_internal(url: String) {
        mainHandler.post {
            callback?.onLoad(url)
        }
    }

    @JavascriptInterface
    fun native_bc_open_webview_overlay_with_url(params: String) {
        // Unlike the other methods, this one posts a Runnable object built from this bridge and
        // the raw params rather than an inline lambda.
        mainHandler.post(OverlayWebViewTask(this, params))
    }

    @JavascriptInterface
    fun native_bc_play_sound(soundType: String) {
        mainHandler.post {
            callback?.onSound(soundType)
        }
    }

    @JavascriptInterface
    fun native_bc_refresh_history() {
        // Accepted from JavaScript but intentionally does nothing
        mainHandler.post { }
    }

    @JavascriptInterface
    fun native_bc_request_current_contract_info() {
        mainHandler.post {
            callback?.onRequestCurrentContractInfo()
        }
    }

    @JavascriptInterface
    fun native_bc_request_review() {
        mainHandler.post {
            callback?.requestReview()
        }
    }

    @JavascriptInterface
    fun native_bc_request_sdk_unlock() {
        mainHandler.post {
            callback?.requestSdkUnlock()
        }
    }

    @JavascriptInterface
    fun native_bc_request_vas_host_config() {
        mainHandler.post {
            callback?.onRequestVasHostConfig()
        }
    }

    @JavascriptInterface
    fun native_bc_scan_code() {
        mainHandler.post {
            callback?.requestOpenQrcodeScanner()
        }
    }

    @JavascriptInterface
    fun native_bc_set_card_workflow_result(payload: String) {
        mainHandler.post {
            callback?.onCardWorkflowResult(payload)
        }
    }

    @JavascriptInterface
    fun native_bc_set_content_deep_link(payload: String) {
        mainHandler.post {
            callback?.onSetContentDeepLink(payload)
        }
    }

    @JavascriptInterface
    fun native_bc_set_local_push_notification(payload: String) {
        mainHandler.post {
            callback?.onSetLocalPushNotification(payload)
        }
    }

    @JavascriptInterface
    fun native_bc_set_mini_app_tracking_id(id: String) {
        mainHandler.post {
            callback?.setMiniAppId(id)
        }
    }

    /**
     * Unlike native_bc_is_vas_fullscreen, this method carries the fullscreen state from the page.
     */
    @JavascriptInterface
    fun native_bc_set_vas_fullscreen(isFullScreen: Boolean) {
        mainHandler.post {
            callback?.setFullscreen(isFullScreen)
        }
    }

    @JavascriptInterface
    fun native_bc_share_string(content: String) {
        mainHandler.post {
            callback?.share(content)
        }
    }

    @JavascriptInterface
    fun native_bc_show_navigation() {
        mainHandler.post {
            callback?.showNavigationOfCurrentBottomSheet()
        }
    }

    @JavascriptInterface
    fun native_bc_start_onboarding() {
        mainHandler.post {
            callback?.onOnboarding()
        }
    }

    /**
     * The assertion payload is forwarded unparsed; building any answer to the page is up to the
     * callback.
     */
    @JavascriptInterface
    fun native_bc_vas_assertion_request(payload: String) {
        mainHandler.post {
            callback?.requestVasAssertion(payload)
        }
    }

    /**
     * Shares the onVibrate path with native_bc_execute_haptic_feedback, but always uses the fixed
     * type "fall" and takes no input from the page.
     */
    @JavascriptInterface
    fun native_bc_vibrate() {
        mainHandler.post {
            callback?.onVibrate("fall")
        }
    }

    /**
     * The page sends {"hapticFeedbackType": "..."}; an unreadable payload gives null, which
     * vibrates with the default pattern.
     */
    private fun hapticFeedbackType(payload: String): String? =
        tryOrNull { payload.fromJsonToClass(HapticFeedbackDto::class.java).hapticFeedbackType.name }
}
