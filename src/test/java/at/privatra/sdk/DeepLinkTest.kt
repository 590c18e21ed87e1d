/*
 * Checks that, once a registered payment screen is up, an intent carrying a mini_app_url extra is
 * recognised as a notification deep link. The handler must return true, and the URL must reach the
 * page unchanged in the url field of the last setDeepLink call.
 */
package at.privatra.sdk

import android.app.Application
import android.content.Intent
import at.privatra.sdk.bluecodesdk.public_.BCUiSdk
import at.privatra.sdk.stub.PaymentBackend
import org.junit.After
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/** Deep links and push: a notification's mini-app link is handed to the payment page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class DeepLinkTest {
    private val backend = PaymentBackend()

    @After
    fun stop() = backend.close()

    @Test
    fun notificationLinkReachesThePaymentPage() {
        SdkTestSupport.registeredPaymentScreen(backend)

        val handled = BCUiSdk.handleNotificationDeepLinkIfAny(Intent().putExtra("mini_app_url", "mobilepocket-privatra://privatra/vas?app=coupons"))
        // Gives the SDK time to forward the link to the page before the page's calls are read.
        SdkTestSupport.idle(300)

        assertTrue(handled)
        // last() reads the newest setDeepLink call, so any earlier calls during startup do not
        // affect the result.
        assertEquals("mobilepocket-privatra://privatra/vas?app=coupons", JSONObject(SdkTestSupport.calls("setDeepLink").last()).getString("url"))
    }
}
