/*
 * Calls FCMMessagingService the way Firebase would and sends the locale broadcast the way Android
 * would, all under StartScreen.App. It then inspects the notification manager through Robolectric
 * shadows. Each test idles with StartScreen.idle after the call, so work the service hands off has
 * run before the checks. HelpOpenedBefore stores a flag before the app starts, which turns on the
 * help-desk path. Koin is stopped after every test so the next app start can create it again.
 */
package at.calnoren.fcm

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.datastore.preferences.core.booleanPreferencesKey
import at.calnoren.application.StartScreen
import at.calnoren.gui.activity.urlscheme.UrlSchemeActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Push: the messaging service as Firebase calls it, and the locale receiver as Android calls it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartScreen.App::class)
class PushTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        stopKoin()
    }
    /**
     * A getter, so each use asks the current application for its NotificationManager.
     */
    private val notifications get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Test
    fun newTokenBecomesThePushToken() {
        // setupService creates the service and runs its onCreate before onNewToken is called.
        Robolectric.setupService(FCMMessagingService::class.java).onNewToken("fcm-token-1")
        // Polls for up to ten seconds, idling 100 each round, because the token is not stored by
        // the time onNewToken returns.
        val end = System.currentTimeMillis() + 10000
        while (FCMMessagingService.getToken() != "fcm-token-1" && System.currentTimeMillis() < end) StartScreen.idle(100)
        assertEquals("fcm-token-1", FCMMessagingService.getToken())
    }

    @Test
    fun appMessageShowsANotificationThatOpensItsLink() {
        // An app message whose url is the link the notification must open.
        val message = RemoteMessage.Builder("sender@fcm.googleapis.com")
            .addData("origin", "mobilepocket").addData("url", "mobilepocket://v1/openApp").build()
        Robolectric.setupService(FCMMessagingService::class.java).onMessageReceived(message)
        StartScreen.idle(200)

        // single fails unless exactly one notification was posted.
        val shown = shadowOf(notifications).allNotifications.single()
        // The intent saved in the notification's content PendingIntent is what tapping it would
        // start.
        val opens = shadowOf(shown.contentIntent).savedIntent
        assertEquals(UrlSchemeActivity::class.java.name, opens.component!!.className)
        assertEquals("mobilepocket://v1/openApp", opens.getStringExtra("PARAM_URL"))
    }

    @Test
    fun channelsExistAfterTheStart() {
        // Both channels exist once the application's start has run, with no other call.
        assertNotNull(notifications.getNotificationChannel(NotificationHelper.defaultChannelId))
        assertNotNull(notifications.getNotificationChannel("helpshift_support"))
    }

    /** The app restarted on a phone where help was opened before: its stored flag says so. */
    class HelpOpenedBefore : StartScreen.App() {
        override fun attachBaseContext(base: Context) {
            super.attachBaseContext(base)
            // Stored in attachBaseContext so the flag is already there when the application's
            // start reads it.
            StartScreen.storePreferences(base, booleanPreferencesKey("HELPSHIFT_INSTALLED") to true)
        }
    }

    @Test
    @Config(application = HelpOpenedBefore::class)
    fun helpDeskMessageShowsAfterARestart() {
        val message = RemoteMessage.Builder("sender@fcm.googleapis.com")
            .addData("origin", "helpshift").addData("alert", "An agent replied").build()
        Robolectric.setupService(FCMMessagingService::class.java).onMessageReceived(message)
        // a help-desk push with no text leaves the reply on show
        Robolectric.setupService(FCMMessagingService::class.java)
            .onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").addData("origin", "helpshift").build())
        // Still exactly one notification: the second help-desk message, which has no text, posted
        // nothing and removed nothing.
        StartScreen.idle(200)
        val shown = shadowOf(notifications).allNotifications.single()
        assertEquals("helpshift_support", shown.channelId)
        assertEquals("An agent replied", shadowOf(shown).contentText)
    }

    @Test
    fun localeChangeRecreatesTheChannels() {
        // Every channel is removed first, so only the broadcast can recreate them.
        notifications.notificationChannels.forEach { notifications.deleteNotificationChannel(it.id) }
        // The broadcast reaches the app's locale receiver once StartScreen.idle runs the looper.
        app.sendBroadcast(Intent(Intent.ACTION_LOCALE_CHANGED))
        StartScreen.idle(200)
        assertNotNull(notifications.getNotificationChannel(NotificationHelper.defaultChannelId))
        assertNotNull(notifications.getNotificationChannel("helpshift_support"))
    }
}
