/*
 * Parses a remote push notification from JSON and passes it, serialized again, to the main
 * bridge's native bridge as the content deep link.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.RemotePushNotificationDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import at.privatra.sdk.bluecodesdk.rust.extenstions.tryFromJsonToClass

suspend fun VasWebViewViewModel.setContentDeepLink(json: String) {
    // A null parse result skips the call, so no deep link is set.
    json.tryFromJsonToClass(RemotePushNotificationDto::class.java)?.let {
        NativeJsBridge.setVasContentDeepLink(bridgeEventHandler.mainBridge.bridge, it.toJson())
    }
}
