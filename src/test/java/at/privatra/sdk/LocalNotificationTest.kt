/*
 * Runs inside the real app rather than a bare SDK. It opens the card home screen, switches the
 * bottom navigation to the payment tab, and finds the SDK fragment and its web view. It posts the
 * page's texts, which include the notification channel's name, followed by a local notification
 * request with identifier n1 and a delay of 0. The notification manager shadow must then hold a
 * notification with tag n1 and id 9880. That notification's title and text must match the request,
 * and its channel must be named Payments.
 */
package at.privatra.sdk

import android.app.NotificationManager
import androidx.fragment.app.FragmentActivity
import at.calnoren.application.StartScreen
import at.calnoren.gui.activity.card.CardScreens
import at.calnoren.mobilepocket.R
import at.privatra.sdk.bluecodesdk.features.webview.rust.RustWebView
import at.privatra.sdk.bluecodesdk.public_.views.privatra.BCUiPrivatraFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A local notification that the page asks for (event 48) is posted by the SDK's worker through the app's WorkManager. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartScreen.App::class)
class LocalNotificationTest {
    @Test
    fun thePagesLocalNotificationIsPosted() {
        val home = CardScreens.home() as FragmentActivity
        val nav = home.requireViewById<BottomNavigationView>(R.id.fragment_home_navigation)
        // Waits until the navigation bar is shown, so the tab switch acts on the displayed home
        // screen.
        StartScreen.follow(home) { nav.isShown }
        nav.selectedItemId = R.id.menu_main_payment
        // Gives the payment fragment and its web view time to be created before they are looked
        // up.
        StartScreen.idle(2000)
        // The !! here and on the next line make a missing fragment or web view fail the test
        // immediately.
        val tab = SdkTestSupport.findFragment(home, BCUiPrivatraFragment::class.java)!!
        val page = SdkTestSupport.findView(tab.requireView(), RustWebView::class.java)!!

        // The page's texts, the notification channel's among them.
        SdkTestSupport.postFromPage(page, 37, """{"en":{"notificationPaymentChannelName":"Payments",
            |"notificationPaymentChannelDescription":"Payment requests"}}""".trimMargin())
        // The channel texts are posted before this request, so the channel can carry its name when
        // the notification is posted.
        SdkTestSupport.postFromPage(page, 48, """{"identifier":"n1","title":"Hello","message":"Your card is ready","delayMs":0}""")

        val manager = home.getSystemService(NotificationManager::class.java)!!
        val notifications = shadowOf(manager)
        assertTrue(SdkTestSupport.waitFor { notifications.allNotifications.isNotEmpty() })
        // Looks the notification up by the request's identifier, n1, as tag and by id 9880.
        val posted = notifications.getNotification("n1", 9880)
        assertEquals("Hello", shadowOf(posted).contentTitle)
        assertEquals("Your card is ready", shadowOf(posted).contentText)
        // The channel name must match the one from the texts posted first.
        assertEquals("Payments", manager.getNotificationChannel(posted.channelId).name)
    }
}
