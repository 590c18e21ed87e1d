/*
 * Parses a request to cancel a local push notification from JSON and forwards it, serialized
 * again, to the native bridge of the main bridge.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.CancelLocalPushNotificationDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import at.privatra.sdk.bluecodesdk.rust.extenstions.tryFromJsonToClass

suspend fun VasWebViewViewModel.cancelLocalPushNotification(json: String) {
    // When tryFromJsonToClass returns null, the let block is skipped and no cancel request reaches
    // the bridge.
    json.tryFromJsonToClass(CancelLocalPushNotificationDto::class.java)?.let { cancelLocalPushNotification -> 
            NativeJsBridge.requestCancelLocalPushNotification(bridgeEventHandler.mainBridge.bridge, cancelLocalPushNotification.toJson())   
    }
}
