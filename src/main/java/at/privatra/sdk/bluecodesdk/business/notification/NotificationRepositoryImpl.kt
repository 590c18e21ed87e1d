/*
 * Sends each UI event as a local broadcast whose action is the event's actionName, and also
 * exposes a shared flow of tracking events.
 */
package at.privatra.sdk.bluecodesdk.business.notification

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import at.privatra.sdk.bluecodesdk.public_.models.BCUiEvent
import at.privatra.sdk.bluecodesdk.rust.dtos.TrackingEventDto
import kotlinx.coroutines.flow.MutableSharedFlow

internal class NotificationRepositoryImpl(
    private val context: Context
) : NotificationRepository {

    /**
     * With no replay or buffer, values emitted while nobody is subscribed are dropped, and later
     * subscribers never see earlier events.
     */
    private val eventFlow = MutableSharedFlow<TrackingEventDto>()

    override fun getEvent(): MutableSharedFlow<TrackingEventDto> = eventFlow

    override fun post(event: BCUiEvent) {
        val intent = Intent(event.actionName).putExtra("DATA", event)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }
}
