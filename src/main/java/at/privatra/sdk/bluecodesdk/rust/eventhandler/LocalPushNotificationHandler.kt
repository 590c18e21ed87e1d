/*
 * Schedules and cancels local notifications requested by the bridge. It passes each payload's
 * fields unchanged to NotificationService together with the stored context, and any other event
 * returns false.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import android.content.Context
import at.privatra.sdk.bluecodesdk.presentation.viewservices.notification.NotificationService
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge

internal class LocalPushNotificationHandler (
    private val notificationService: NotificationService,
    private val context: Context
) : EventHandler {

    override suspend fun handle(nativeJsBridge: NativeJsBridge, coroutineBridge: NativeJsBridge, event: BridgeEvent): Boolean {
        when (event) {
            is BridgeEvent.SendLocalPushNotification -> {
                event.payload.let {
                    // delayMs is passed as given, since the scheduling itself happens inside
                    // NotificationService, and handle returns true straight away.
                    notificationService.scheduleNotification(
                        context,
                        it.identifier,
                        it.title,
                        it.message,
                        it.delayMs,
                        it.deepLink
                    )
                }
            }

            is BridgeEvent.CancelLocalPushNotification -> {
                event.payload.let {
                    // Only the identifier is passed here, the same field the schedule call
                    // receives for a notification.
                    notificationService.cancelNotification(context, it.identifier)
                }
            }

            else -> return false
        }
        return true
    }
}
