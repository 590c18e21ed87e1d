/*
 * Schedules a one-off local notification through WorkManager and posts it later from a background
 * worker. scheduleNotification packs the tag, title, message and deep link into the work's input
 * Data and enqueues a delayed request, and NotificationWorker reads those keys back, creates the
 * channel and posts the notification. One tag string labels both the work request and the posted
 * notification, so cancelNotification can stop pending work and remove a shown notification with a
 * single identifier.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import at.privatra.sdk.bluecodesdk.business.extensions.setDeepLink
import at.privatra.sdk.bluecodesdk.business.provider.ProviderRepository
import at.privatra.sdk.bluecodesdk.business.provider.getString
import at.privatra.sdk.bluecodesdk.injection.DependencyProvider
import at.privatra.sdk.bluecodesdk.injection.KoinComponent
import java.util.concurrent.TimeUnit
import org.koin.core.component.inject

internal class NotificationServiceImpl : NotificationService, KoinComponent {

    internal companion object {
        /**
         * These keys are written in scheduleNotification and read in NotificationWorker.doWork, so
         * both sides must use the same names.
         */
        private const val STRING_KEY_NOTIFICATION_TAG = "notification_tag"
        private const val STRING_KEY_NOTIFICATION_TITLE = "notification_title"
        private const val STRING_KEY_NOTIFICATION_MESSAGE = "notification_message"
        private const val STRING_KEY_DEEP_LINK = "notification_deep_link"

        /**
         * Every notification uses this one ID and is told apart only by its tag. Posting again
         * with the same tag replaces the earlier notification, while different tags are shown side
         * by side.
         */
        private const val NOTIFICATION_ID = 9880
        private const val CHANNEL_ID = "BCUiNotificationServiceChannel"
    }

    override fun scheduleNotification(
        context: Context,
        tag: String?,
        title: String,
        message: String,
        initialDelay: Int?,
        deepLink: String?
    ) {

        // A null tag falls back to the ID as text, "9880", and the work tag below uses the same
        // fallback so the two stay in step.
        val data = Data.Builder().putString(STRING_KEY_NOTIFICATION_TAG, tag ?: "$NOTIFICATION_ID")
            .putString(STRING_KEY_NOTIFICATION_TITLE, title)
            .putString(STRING_KEY_NOTIFICATION_MESSAGE, message)
            .putString(STRING_KEY_DEEP_LINK, deepLink)
            .build()

        val uploadWorkRequest = OneTimeWorkRequest.Builder(NotificationWorker::class.java)
            .setInitialDelay((initialDelay ?: 5000).toLong(), TimeUnit.MILLISECONDS)
            .setInputData(data)
            .addTag(tag ?: "$NOTIFICATION_ID")
            .build()
        WorkManager.getInstance(context).enqueue(uploadWorkRequest)
    }

    override fun cancelNotification(context: Context, identifier: String) {
        // Cancels work that has not run yet, then removes any notification already posted under
        // the same tag.
        WorkManager.getInstance(context).cancelAllWorkByTag(identifier)
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        notificationManager?.cancel(identifier, NOTIFICATION_ID)
    }

    internal class NotificationWorker(context: Context, params: WorkerParameters) :
        Worker(context, params),
        KoinComponent {

        private val providerRepository: ProviderRepository by inject()

        override fun doWork(): Result {

            val tag = inputData.getString(STRING_KEY_NOTIFICATION_TAG)
            val notificationTitle = inputData.getString(STRING_KEY_NOTIFICATION_TITLE)
            val notificationMessage = inputData.getString(STRING_KEY_NOTIFICATION_MESSAGE)
            val notificationDeepLink = inputData.getString(STRING_KEY_DEEP_LINK)

            // Without a title or message nothing is posted, but the work still reports success and
            // is not retried.
            if (notificationTitle != null && notificationMessage != null) {
                val channel = NotificationChannelCompat.Builder(
                    CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_HIGH
                )
                    .setName(providerRepository.getString { it.notificationPaymentChannelName })
                    .setDescription(providerRepository.getString { it.notificationPaymentChannelDescription })
                    .build()

                val notificationManager = NotificationManagerCompat.from(applicationContext)
                // Creating a channel whose ID already exists does not add a second channel, so
                // doing this on every run makes sure the channel exists before notify.
                notificationManager.createNotificationChannel(channel)

                val notificationManagerL =
                    applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                val notificationBuilder = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
                    .setSmallIcon(at.privatra.sdk.bluecodesdk.R.drawable.bcui_ic_privatra_notification)
                    .setColor(Color.TRANSPARENT)
                    .setContentTitle(notificationTitle)
                    .setContentText(notificationMessage)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(notificationMessage))
                    .setPriority(NotificationCompat.PRIORITY_MAX)

                // Uses the intent of the activity held by DependencyProvider when there is one,
                // otherwise the app's launch intent. If both are null, the notification gets no
                // tap action.
                val intent = DependencyProvider.activity?.get()?.intent
                    ?: applicationContext.packageManager.getLaunchIntentForPackage(
                        applicationContext.packageName
                    )

                // Assigning flags replaces any flags the reused activity intent already carried.
                intent?.let { contentIntent ->

                    contentIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP

                    contentIntent.setDeepLink(notificationDeepLink)

                    // Request code 0 is shared by every notification, and FLAG_CANCEL_CURRENT
                    // cancels an earlier matching PendingIntent instead of reusing it with old
                    // extras.
                    val pendingIntent = PendingIntent.getActivity(
                        applicationContext, 0, contentIntent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
                    )

                    notificationBuilder.setContentIntent(pendingIntent)
                    notificationBuilder.setAutoCancel(true)
                }

                // Tag and ID together identify the notification, which matches the pair that
                // cancelNotification removes.
                notificationManagerL.notify(tag, NOTIFICATION_ID, notificationBuilder.build())
            }

            return Result.success()
        }
    }
}
