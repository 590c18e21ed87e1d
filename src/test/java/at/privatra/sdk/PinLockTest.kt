/*
 * Checks locking and unlocking from the page. Event 44 locks the SDK, and event 5 carries a PIN. A
 * wrong PIN, 0000, must leave it locked, and the PIN set up during registration must unlock it
 * again.
 */
package at.privatra.sdk

import android.app.Application
import at.privatra.sdk.bluecodesdk.public_.BCUiSdk
import at.privatra.sdk.stub.PaymentBackend
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/** Lock the SDK from the page, then unlock it with the PIN; a wrong PIN leaves it locked. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class PinLockTest {
    private val backend = PaymentBackend()

    @After
    fun stop() = backend.close()

    @Test
    fun lockThenUnlockWithPin() {
        val activity = SdkTestSupport.registeredPaymentScreen(backend)
        val page = SdkTestSupport.mainWebView(activity)

        SdkTestSupport.postFromPage(page, 44)
        assertTrue(SdkTestSupport.waitFor { !BCUiSdk.isSdkUnlocked() })

        SdkTestSupport.postFromPage(page, 5, "0000")
        // Checked once, right after postFromPage's own idle period, instead of polling.
        assertFalse(BCUiSdk.isSdkUnlocked())

        // 1357 is the PIN that registeredPaymentScreen sets up.
        SdkTestSupport.postFromPage(page, 5, "1357")
        assertTrue(SdkTestSupport.waitFor { BCUiSdk.isSdkUnlocked() })
    }
}
