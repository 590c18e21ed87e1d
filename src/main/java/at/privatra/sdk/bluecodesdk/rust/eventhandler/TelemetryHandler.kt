/*
 * Sends SendTelemetryRequest payloads through the wrapper and reports the outcome on otherBridge.
 * On success the payload is echoed back as JSON, and on failure a bare failure call is made. Other
 * events return false.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson

class TelemetryHandler(private val bcWrapper: BCWrapper) : EventHandler {
    override suspend fun handle(bridge: NativeJsBridge, otherBridge: NativeJsBridge, event: BridgeEvent): Boolean {
        when (event) {
            is BridgeEvent.SendTelemetryRequest -> {
                // A false result only triggers the failure notice; there is no retry, and the
                // event still counts as handled.
                val isSuccessful = bcWrapper.sendTelemetryRequest(event.payload)
                if (isSuccessful) {
                    NativeJsBridge.didSendTelemetrySuccessful(otherBridge.bridge, event.payload.toJson())
                } else {
                    NativeJsBridge.failedToSendTelemetry(otherBridge.bridge)
                }
            }
            else -> return false
        }
        return true
    }
}
