/*
 * Converts SendTrackingEvent payloads into UI tracking events and hands them to the notification
 * repository; other events return false.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.business.notification.NotificationRepository
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.toBCUiTrackingEvent

class TrackingHandler(private val notificationRepository: NotificationRepository) : EventHandler {
    override suspend fun handle(
        bridge: NativeJsBridge,
        otherBridge: NativeJsBridge,
        event: BridgeEvent,
    ): Boolean {
        when (event) {
            is BridgeEvent.SendTrackingEvent -> {
                // Payloads that do not convert are dropped silently yet still return true. For
                // converted ones, the raw payload is emitted before the converted event is posted.
                event.payload.toBCUiTrackingEvent()?.let {
                    notificationRepository.event.emit(event.payload)
                    notificationRepository.post(it)
                }
            }
            else -> return false
        }
        return true
    }
}
