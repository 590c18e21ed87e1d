/*
 * Parses a local push notification from JSON and forwards it, serialized again, to the native
 * bridge of the main bridge.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.LocalPushNotificationDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import at.privatra.sdk.bluecodesdk.rust.extenstions.tryFromJsonToClass

suspend fun VasWebViewViewModel.setLocalPushNotification(json: String) {
    // When parsing returns null, nothing is sent to the bridge.
    json.tryFromJsonToClass(LocalPushNotificationDto::class.java)?.let { localPushNotification -> 
            NativeJsBridge.setLocalPushNotificationFromVas(bridgeEventHandler.mainBridge.bridge, localPushNotification.toJson())   
    }
}
