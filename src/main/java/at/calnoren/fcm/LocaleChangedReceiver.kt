/*
 * Rebuilds the app's notification channels through NotificationHelper when the system locale
 * changes. Broadcasts with any other action are ignored.
 */
package at.calnoren.fcm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import co.touchlab.kermit.Logger
import org.koin.core.component.KoinComponent

class LocaleChangedReceiver : BroadcastReceiver(), KoinComponent {
    override fun onReceive(context: Context, intent: Intent) {
        if (Intent.ACTION_LOCALE_CHANGED == intent.action) {
            Logger.d("received ACTION_LOCALE_CHANGED")
            NotificationHelper.recreateNotificationChannels(context)
        }
    }
}
