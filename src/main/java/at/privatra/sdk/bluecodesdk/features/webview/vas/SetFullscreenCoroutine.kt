/*
 * Passes the fullscreen flag for the VAS view to the native bridge through the main bridge.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge

suspend fun VasWebViewViewModel.setFullscreenCoroutine(isFullScreen: Boolean) {
    NativeJsBridge.setVasFullscreen(bridgeEventHandler.mainBridge.bridge, isFullScreen)
}
