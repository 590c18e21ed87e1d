/*
 * Specialises CommonWebView for onboarding by attaching a JavaScript bridge and an onboarding web
 * view client. Setting callback passes the value to the parent and the client. It also reaches the
 * bridge, but only when the value is an OnboardingWebViewCallback. Page-loaded events from the
 * client are forwarded to onPageLoaded, and prefill data goes back into the page as a JavaScript
 * function call.
 */
package at.privatra.sdk.bluecodesdk.features.webview.onboarding

import android.content.Context
import android.util.AttributeSet
import at.privatra.sdk.bluecodesdk.features.webview.common.CommonWebView
import at.privatra.sdk.bluecodesdk.features.webview.common.CommonWebViewCallback

class OnboardingWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CommonWebView(context, attrs, defStyleAttr) {

    override var callback: CommonWebViewCallback? = null
        set(value) {
            field = value
            super.callback = value
            client.callback = value
            // Any other callback type leaves the bridge with a null callback.
            jsBridge.callback = callback as? OnboardingWebViewCallback
        }

    private val jsBridge = OnboardingWebViewJSBridge { navigateBack() }

    private val client = OnboardingWebViewClient(
        context,
        clearHistory = { clearHistory() },
        loadUrl = { loadUrl(it) },
        goBack = { goBack() },
        setVisibility = { visibility = it },
        onPageLoaded = { onPageLoaded?.invoke() }
    )

    /**
     * Read from the client on every access, so it always reflects the client's current state.
     */
    override val isInitialPageLoaded: Boolean
        get() = client.isInitialPageLoaded.get()

    init {
        // Pages loaded in this view reach the bridge under the name "privatra".
        addJavascriptInterface(jsBridge, "privatra")
        setWebViewClient(client)
    }

    fun sendEncryptedOnboardingPrefillData(data: String) {
        // escape the value so it stays inside the JavaScript string literal
        val escaped = data.replace("\\", "\\\\").replace("\"", "\\\"")
        sendJsBlock("onEncryptedOnboardingPrefillDataResult(\"$escaped\");")
    }
}
