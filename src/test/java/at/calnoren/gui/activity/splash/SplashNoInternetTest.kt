/*
 * Starts the app against a server port on which nothing listens, so the splash shows the
 * internet-required alert. The test then starts the backend on that same port and presses the
 * alert's positive button, and the start goes on to the terms consent. OfflineApp and the test
 * share the port through the companion object.
 */
package at.calnoren.gui.activity.splash

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import at.calnoren.application.StartScreen
import at.calnoren.common.R
import at.calnoren.gui.activity.settings.TacGdprConsentActivity
import java.net.InetAddress
import java.net.ServerSocket
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubserver.Backend

/** A start while the backend can't be reached asks to retry; the retry goes on once it can. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SplashNoInternetTest.OfflineApp::class)
class SplashNoInternetTest {
    /** The app whose stored server is a loopback port that nothing listens on yet. */
    class OfflineApp : StartScreen.App() {
        override fun attachBaseContext(base: Context) {
            super.attachBaseContext(base)
            // This runs in attachBaseContext, before the application's onCreate, and commit writes
            // synchronously, so the start already reads the loopback URL.
            base.getSharedPreferences("MPCCoreConfig", Context.MODE_PRIVATE).edit()
                .putString("PROD_BASE_URL", "http://127.0.0.1:$port").commit()
        }
    }

    @Test
    fun noInternetDialogRetriesTheStart() {
        val message = { a: Activity -> a.getString(R.string.alert_app_start_internet_required_msg) }
        val splash = StartScreen.run { StartScreen.describe(it).contains(message(it)) }
        assertTrue(StartScreen.describe(splash), splash is SplashActivity && StartScreen.describe(splash).contains(message(splash)))
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
            .single { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.toString() == message(splash) }
        // The backend must be listening before the retry is pressed, or the retry would meet the
        // same unreachable port.
        Backend.start(port)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val consent = StartScreen.follow(splash) { it is TacGdprConsentActivity }
        assertTrue(StartScreen.describe(consent), consent is TacGdprConsentActivity)
    }

    companion object {
        /**
         * Port 0 lets the system pick a free loopback port. The use block closes the socket at
         * once, so the port stays unanswered until Backend.start binds it.
         */
        val port = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
    }
}
