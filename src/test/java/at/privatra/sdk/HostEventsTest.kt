/*
 * Verifies that a tracking event posted by the page is rebroadcast locally to the host. The test
 * registers a LocalBroadcastManager receiver for the BCUiTrackingEvent action before opening the
 * payment screen. Each received intent is converted with toBCUiEvent and collected in a list.
 * After an onRequireAuthentication payload is posted, exactly that single event object must have
 * arrived.
 */
package at.privatra.sdk

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import at.privatra.sdk.bluecodesdk.public_.models.BCUiEvent
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnRequireAuthentication
import at.privatra.sdk.bluecodesdk.public_.models.toBCUiEvent
import at.privatra.sdk.stub.PaymentBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/** Events to the host: a tracking event from the page reaches the app's local broadcast receiver. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class HostEventsTest {
    private val backend = PaymentBackend()

    @After
    fun stop() = backend.close()

    @Test
    fun trackingEventIsBroadcastToTheApp() {
        val app = SdkTestSupport.startSdk(backend)
        // The list is nullable because toBCUiEvent is called on a nullable intent; a null result
        // would still be recorded and break the list equality.
        val received = mutableListOf<BCUiEvent?>()
        // The receiver is registered before the screen opens, so no event sent during startup is
        // missed.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) { received.add(intent?.toBCUiEvent()) }
        }, IntentFilter("BCUiTrackingEvent"))
        val activity = SdkTestSupport.showPaymentScreen()

        SdkTestSupport.postFromPage(SdkTestSupport.mainWebView(activity), 45, """{"eventType":"onRequireAuthentication","timestamp":1}""")

        // This waitFor result is not asserted, so a timeout shows up as an empty list in the
        // assertion below.
        SdkTestSupport.waitFor { received.isNotEmpty() }
        // List equality also requires that exactly one event arrived.
        assertEquals(listOf(BCUiTrackingEventOnRequireAuthentication), received)
    }
}
