package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge

class ResetHandler(val bcWrapper: BCWrapper) : EventHandler {

    override suspend fun handle(
        bridge: NativeJsBridge, otherBridge: NativeJsBridge, event: BridgeEvent
    ): Boolean {
        // Other events return false; only ResetPrivatra is consumed, and neither bridge is
        // touched.
        if (event !is BridgeEvent.ResetPrivatra) return false

        bcWrapper.reset()
        return true
    }
}
