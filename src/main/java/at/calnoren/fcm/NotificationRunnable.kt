/*
 * Shows one push notification for a message the messaging service received, posted to the main
 * looper with the message's title, body and URL. Tapping the notification opens that URL. Nothing
 * is shown when the service has no application context or NotificationHelper reports that
 * notifications cannot be shown.
 */
package at.calnoren.fcm

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import at.calnoren.mobilepocket.R
import java.util.Random

class NotificationRunnable(
    private val service: FCMMessagingService,
    private val title: String?,
    private val text: String?,
    private val targetUrl: String?,

    ) : Runnable {
    override fun run() {
        val applicationContext: Context? = service.applicationContext
        if (applicationContext == null || !NotificationHelper.canShowNotifications(
                applicationContext
            )
        ) {
            return
        }

        // A random value from 0 to 543253 serves as both the notification id and the PendingIntent
        // request code. This keeps separate pushes as separate notifications with separate
        // intents, but two pushes that draw the same number replace each other.
        val uniqueNotificationId = Random().nextInt(543254)

        val openNotificationIntent =
            NotificationHelper.createUrlIntent(applicationContext, targetUrl, true)
        // FLAG_ONE_SHOT lets the intent fire only once, and FLAG_IMMUTABLE stops anyone it is
        // handed to from changing it.
        val pendingIntent = PendingIntent.getActivity(
            applicationContext,
            uniqueNotificationId,
            openNotificationIntent,
            PendingIntent.FLAG_ONE_SHOT or
                    PendingIntent.FLAG_IMMUTABLE
        )

        // The notification goes to NotificationHelper's default channel. Auto-cancel removes it
        // once tapped, and DEFAULT_ALL applies the default sound, vibration and lights.
        val notificationBuilder =
            NotificationCompat.Builder(applicationContext, NotificationHelper.defaultChannelId)
                .setContentTitle(title)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setColor(ContextCompat.getColor(applicationContext, at.calnoren.common.R.color.colorPrimary))

        val notification = notificationBuilder.build()

        val notificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(uniqueNotificationId, notification)
    }
}
