/*
 * Handles a RequireNewBluecodes event by locking the wrapper, sending the wrapper's host config as
 * JSON to the first bridge, and then emitting on the locked trigger.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepository
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson

class RequireNewPrivatraHandler(
    val bcWrapper: BCWrapper,
    val uiStateRepository: UiStateRepository
) : EventHandler {

    override suspend fun handle(
        bridge: NativeJsBridge, otherBridge: NativeJsBridge, event: BridgeEvent
    ): Boolean {
        if (event !is BridgeEvent.RequireNewBluecodes) return false

        // Locking runs before the config is read and sent and before the trigger fires.
        bcWrapper.lock()

        NativeJsBridge.setSdkHostConfig(bridge.bridge, bcWrapper.sdkHostConfig.toJson())
        uiStateRepository.vasSDKLockedTrigger.emit(Unit)
        return true
    }
}
