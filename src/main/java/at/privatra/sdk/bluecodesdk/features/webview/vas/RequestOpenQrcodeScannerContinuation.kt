package at.privatra.sdk.bluecodesdk.features.webview.vas

import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge

suspend fun VasWebViewViewModel.requestOpenQrcodeScanner() {
    // Close any open bottom sheet before the scanner is opened
    bridgeEventHandler.handleEvent(bridgeEventHandler.mainBridge, BridgeEvent.CloseBottomSheet)
    // Runs only after handleEvent returns, so the close event is always dispatched before the
    // scanner request.
    NativeJsBridge.requestOpenQrcodeScanner(bridgeEventHandler.mainBridge.bridge)
}
