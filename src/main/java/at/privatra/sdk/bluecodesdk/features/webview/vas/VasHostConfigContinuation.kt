/*
 * Requests the host config from the main bridge's native bridge and returns that call's result.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge

suspend fun VasWebViewViewModel.requestVasHostConfig()
    = NativeJsBridge.requestVasHostConfig(bridgeEventHandler.mainBridge.bridge)
