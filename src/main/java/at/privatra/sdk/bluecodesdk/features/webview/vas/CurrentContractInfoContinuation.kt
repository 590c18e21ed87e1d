/*
 * Requests current contract info through the main bridge's native bridge and returns that call's
 * result.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge

suspend fun VasWebViewViewModel.requestCurrentContractInfo()
    = NativeJsBridge.requestCurrentContractInfo(bridgeEventHandler.mainBridge.bridge)
