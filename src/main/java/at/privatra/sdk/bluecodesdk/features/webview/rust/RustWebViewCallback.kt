/*
 * Adds one callback that receives raw string payloads on top of the shared web view callback.
 */
package at.privatra.sdk.bluecodesdk.features.webview.rust

import at.privatra.sdk.bluecodesdk.features.webview.common.CommonWebViewCallback

/**
 * Receives what the SDK's own web pages post through window.android.postMessage.
 */
interface RustWebViewCallback : CommonWebViewCallback {
    fun onWebViewEvent(payload: String)
}
