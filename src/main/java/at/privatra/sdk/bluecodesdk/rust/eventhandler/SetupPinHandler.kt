/*
 * Handles only SetupPin events, passing the event's pin, its biometrics flag and the calling
 * bridge to the injected use case; any other event returns false.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.eventhandler.usecases.SetupPinUseCase

class SetupPinHandler(private val setupPinUseCase: SetupPinUseCase) : EventHandler {

    override suspend fun handle(bridge: NativeJsBridge, otherBridge: NativeJsBridge, event: BridgeEvent): Boolean {
        when (event) {
            is BridgeEvent.SetupPin -> {
                val pin = event.pin
                val shouldActivateBiometrics = event.enableBiometrics
                // Only the calling bridge is passed, and otherBridge is not used.
                setupPinUseCase(bridge, pin, shouldActivateBiometrics)
            }
            else -> return false
        }
        return true
    }
}
