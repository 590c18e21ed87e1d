/*
 * Asks the main bridge's native bridge to navigate to merchant suggestions and returns that call's
 * result.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge

suspend fun VasWebViewViewModel.navigateToMerchantSuggestions()
    = NativeJsBridge.navigateToMerchantSuggestions(bridgeEventHandler.mainBridge.bridge)
