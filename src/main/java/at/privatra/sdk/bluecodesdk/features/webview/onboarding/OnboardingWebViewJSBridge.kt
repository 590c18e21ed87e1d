/*
 * Exposes methods that page JavaScript calls through the WebView's JavaScript interface, and
 * relays each call to the assigned callback or to the close action. The WebView calls these
 * methods on its own background thread, so every method posts its work to a Handler tied to the
 * thread that built the bridge. Calls that arrive while callback is null do nothing when they run.
 */
package at.privatra.sdk.bluecodesdk.features.webview.onboarding

import android.os.Handler
import android.webkit.JavascriptInterface

class OnboardingWebViewJSBridge(
    private val onCloseAction: (() -> Unit)? = null,
) {

    /**
     * Handler() with no looper binds to the current thread's Looper, so the bridge must be built
     * on a thread that has one, usually the main thread, or construction throws.
     */
    private val handler = Handler()
    /**
     * Plain public field for Java callers; it is read when each posted task runs, not when
     * JavaScript makes the call.
     */
    @JvmField
    var callback: OnboardingWebViewCallback? = null

    @JavascriptInterface
    fun native_bc_set_card_workflow_result(payload: String) {
        handler.post { callback?.onCardWorkflowResult(payload) }
    }

    @JavascriptInterface
    fun native_bc_refresh_history() {
        handler.post { }
    }

    @JavascriptInterface
    fun native_bc_close_webview() {
        handler.post { onCloseAction?.invoke() }
    }

    @JavascriptInterface
    fun native_bc_set_onboarding_tracking_event(payload: String) {
        handler.post { callback?.onOnboardingTrackingEvent(payload) }
    }

    @JavascriptInterface
    fun native_bc_request_encrypted_prefill_data() {
        handler.post { callback?.onRequestEncryptedOnboardingPrefillData() }
    }

    @JavascriptInterface
    fun native_bc_request_open_onboarding(claimsChallenge: String?) {
        // Passes the bridge itself so the runnable reads callback only when it runs.
        handler.post(OnboardingOpenRunnable(this, claimsChallenge))
    }

    @JavascriptInterface
    fun native_bc_allow_resume_onboarding() {
        handler.post { callback?.onAllowResumeOnboarding(true) }
    }

    @JavascriptInterface
    fun native_bc_deny_resume_onboarding() {
        handler.post { callback?.onAllowResumeOnboarding(false) }
    }

    @JavascriptInterface
    fun native_bc_request_open_bank_account_settings() {
        handler.post { callback?.onRequestOpenBankAccountSettings() }
    }

    @JavascriptInterface
    fun native_bc_card_menu_use_close() {
        handler.post { callback?.onClose() }
    }

    @JavascriptInterface
    fun native_bc_open_external(url: String) {
        handler.post {
            callback?.loadExternalBrowser(url)
        }
    }

    @JavascriptInterface
    fun native_bc_open_external_allow_resume(url: String) {
        // Resume is allowed first, then the external browser is opened, both in the same posted
        // task.
        handler.post {
            callback?.onAllowResumeOnboarding(true)
            callback?.loadExternalBrowser(url)
        }
    }
}
