package at.calnoren.fcm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.koin.core.component.KoinComponent

class LocaleChangedReceiver : BroadcastReceiver(), KoinComponent {
    override fun onReceive(context: Context, intent: Intent) {
        // Any other action delivered to this receiver is ignored.
        if (Intent.ACTION_LOCALE_CHANGED == intent.action) {
            com.google.firebase.perf.logging.b.b("received ACTION_LOCALE_CHANGED")
            NotificationHelper.recreateNotificationChannels(context)
        }
    }
}
