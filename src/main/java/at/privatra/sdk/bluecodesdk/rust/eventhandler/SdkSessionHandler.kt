/*
 * Copies the id from a SetSdkSession event's payload into the BCWrapper and returns true to mark
 * the event handled. Any other event type leaves the wrapper untouched and returns false.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge

class SdkSessionHandler(private val wrapper: BCWrapper) : EventHandler {
    override suspend fun handle(
        bridge: NativeJsBridge,
        secondBridge: NativeJsBridge,
        event: BridgeEvent
    ): Boolean {
        if (event is BridgeEvent.SetSdkSession) {
            val id = event.payload.id
            wrapper.setSdkSessionId(id)
            return true
        }
        return false
    }
}
