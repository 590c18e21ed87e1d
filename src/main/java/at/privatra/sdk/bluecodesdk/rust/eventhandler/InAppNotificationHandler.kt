/*
 * Serves three in-app notification bridge events through the BCWrapper and returns false for any
 * other type. A notification request is answered on the raising bridge with a JSON list. An
 * acknowledgement is forwarded with no reply. An inbox-open request is passed to the main bridge.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.InAppNotificationDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.fromJsonToArray
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import at.privatra.sdk.bluecodesdk.utils.awaitTryOrNull

internal class InAppNotificationHandler(val wrapper: BCWrapper) : EventHandler {

    override suspend fun handle(mainBridge: NativeJsBridge, bridge: NativeJsBridge, event: BridgeEvent): Boolean {
        if (event is BridgeEvent.RequestInAppNotifications) {
            // A null response, or null from awaitTryOrNull, falls back to an empty list, so a JSON
            // list is always sent back.
            val notifications = awaitTryOrNull {
                wrapper.requestInAppNotifications(event.payload.toParams())
                    ?.fromJsonToArray(InAppNotificationDto::class.java, true, true)
            } ?: listOf()
            NativeJsBridge.setInAppNotificationsResult(
                bridge.bridge,
                notifications.toJson()
            )
            return true
        }

        if (event is BridgeEvent.SendInAppNotificationAcknowledgement) {
            // No result is sent back to the web view for an acknowledgement.
            wrapper.sendInAppNotificationAcknowledgement(event.payload.toParams())
            return true
        }

        if (event is BridgeEvent.OpenInAppNotificationInbox) {
            // The inbox is opened through mainBridge rather than the bridge that raised the event.
            NativeJsBridge.requestOpenInAppNotificationInbox(
                mainBridge.bridge
            )
            return true
        }

        return false
    }
}
