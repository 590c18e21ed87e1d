/*
 * Checks whether the app may post notifications, builds intents that open UrlSchemeActivity, and
 * sets up the app's notification channels. Both the check and the setup use defaultChannelId.
 * Until recreateNotificationChannels has created that channel, the check depends only on the
 * app-wide notification switch.
 */
package at.calnoren.fcm

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import at.calnoren.common.StringResources
import at.calnoren.gui.activity.urlscheme.UrlSchemeActivity
import at.calnoren.mobilepocket.StringIds
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

object NotificationHelper: KoinComponent {
    /**
     * Read once when the object is first used, so Koin must already provide the Application by
     * then.
     */
    val defaultChannelId = get<Application>().getString(StringIds.mp_default_notification_channel_id)

    fun canShowNotifications(context: Context): Boolean {
        val notificationManager = NotificationManagerCompat.from(context)
        val areNotificationsEnabled = notificationManager.areNotificationsEnabled()

        if (!areNotificationsEnabled) return false

        val systemNotificationManager  = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = systemNotificationManager.getNotificationChannel(defaultChannelId)

        // A missing channel counts as allowed, and only a channel set to IMPORTANCE_NONE blocks.
        // With notifications on, importance NONE gives false and no channel yet gives true.
        return if (channel != null && channel.importance == NotificationManager.IMPORTANCE_NONE) {
             false
        } else {
            true
        }
    }

    fun createUrlIntent(context: Context, url: String?, triggeredByNotification: Boolean): Intent {
        return Intent(context, UrlSchemeActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // NEW_TASK allows starting from a Context that is not an activity, such as a service.
            // CLEAR_TOP finishes activities above an existing UrlSchemeActivity in its task.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("PARAM_URL", url)
            // url may be null and is stored as is, while the preprocessing flag is always true
            // here.
            putExtra("PARAM_PREPROCESSING_DONE", true)
            putExtra(
                "PARAM_TRIGGERD_BY_NOTIFICATION",
                triggeredByNotification
            )
        }
    }

    fun recreateNotificationChannels(context: Context) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Delete old FCM fallback notification channel
        notificationManager.notificationChannels
            .find { it.id == "fcm_fallback_notification_channel" }
            ?.let {
            notificationManager.deleteNotificationChannel("fcm_fallback_notification_channel")
        }

        // Delete old Pushwoosh notification channel
        notificationManager.notificationChannels
            .find { it.id == "pw_push_notifications_summary_id" }
            ?.let {
                notificationManager.deleteNotificationChannel("pw_push_notifications_summary_id")
            }

        val appChannel = NotificationChannel(defaultChannelId, context.getString(StringResources.notification_channel_mp_general), NotificationManager.IMPORTANCE_DEFAULT)
        // Creating a channel whose id already exists keeps the user's importance choice, so
        // repeated calls do not reset what the user chose.
        notificationManager.createNotificationChannel(appChannel)

        // Create the notification channel for Helpshift
        val helpshiftNotificationChannel = NotificationChannel("helpshift_support", context.getString(StringResources.notification_channel_helpshift), NotificationManager.IMPORTANCE_DEFAULT)
        notificationManager.createNotificationChannel(helpshiftNotificationChannel)
    }

}
