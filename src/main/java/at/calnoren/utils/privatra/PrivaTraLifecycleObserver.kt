/*
 * Links the payment SDK's UI tracking broadcasts to a screen's lifecycle. On resume it calls
 * trackAnalyticsError with the payment screen's name and registers PrivaTraUtil's
 * urlSchemeReceiver for the SDK's tracking action. On pause it unregisters the receiver, so it
 * only hears events while the screen is resumed.
 */
package at.calnoren.utils.privatra

import android.content.IntentFilter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEvent
import at.calnoren.application.MobilePocketApplication
import at.calnoren.mpanalytics.ScreenName

class PrivaTraLifecycleObserver : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            PrivaTraUtil.repoLazy.value.trackAnalyticsError(ScreenName.PrivatraScreen.instance)
            LocalBroadcastManager
                .getInstance(MobilePocketApplication.appContext)
                .registerReceiver(PrivaTraUtil.urlSchemeReceiver, IntentFilter(BCUiTrackingEvent.actionName))
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            // Undoes the registration made on resume; the same receiver object is used in both
            // calls.
            LocalBroadcastManager
                .getInstance(MobilePocketApplication.appContext)
                .unregisterReceiver(PrivaTraUtil.urlSchemeReceiver)
        }
    }
}
