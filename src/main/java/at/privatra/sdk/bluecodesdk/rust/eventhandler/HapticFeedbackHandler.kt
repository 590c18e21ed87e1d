/*
 * Turns ExecuteHapticFeedback bridge events into a device vibration of the payload's haptic type
 * and reports them handled. Every other event returns false without touching either bridge.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.presentation.viewservices.device.DeviceService
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge

internal class HapticFeedbackHandler(
    private val deviceService: DeviceService
) : EventHandler {

    override suspend fun handle(mainBridge: NativeJsBridge, bridge: NativeJsBridge, event: BridgeEvent): Boolean {
        if (event is BridgeEvent.ExecuteHapticFeedback) {
            deviceService.vibrate(event.payload.hapticFeedbackType)
            return true
        }
        return false
    }
}
