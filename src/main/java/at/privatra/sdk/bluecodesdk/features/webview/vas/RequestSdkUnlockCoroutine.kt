/*
 * Asks the native bridge to unlock the SDK on behalf of the VAS page.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge

suspend fun VasWebViewViewModel.requestSdkUnlockCoroutine() {
    NativeJsBridge.requestSdkUnlockFromVas(bridgeEventHandler.mainBridge.bridge)
}
