/*
 * Closes the bottom sheet through the main bridge's event handler, then asks the native bridge to
 * open the settings.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge

suspend fun VasWebViewViewModel.requestOpenSettingsCoroutine() {
    bridgeEventHandler.handleEvent(bridgeEventHandler.mainBridge, BridgeEvent.CloseBottomSheet)
    NativeJsBridge.requestOpenSettings(bridgeEventHandler.mainBridge.bridge)
}
