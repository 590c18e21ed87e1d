/*
 * Checks that once a card named Giro is onboarded for the registered wallet, event 15 from the
 * page leads to a setSettings call whose value contains both Wallet and Giro.
 */
package at.privatra.sdk

import android.app.Application
import at.privatra.sdk.bluecodesdk.public_.BCUiSdk
import at.privatra.sdk.stub.PaymentBackend
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/** Settings: the page asks for the settings and gets the wallet's card menu from the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class SettingsTest {
    private val backend = PaymentBackend()

    @After
    fun stop() = backend.close()

    @Test
    fun settingsCarryTheCardMenu() {
        val activity = SdkTestSupport.registeredPaymentScreen(backend)
        // The returned card is not kept, so a failed onboarding shows up only as the settings
        // never containing the name.
        backend.onboardCard(BCUiSdk.privatraId()!!, "Giro")

        SdkTestSupport.postFromPage(SdkTestSupport.mainWebView(activity), 15)

        assertTrue(SdkTestSupport.waitFor { SdkTestSupport.calls("setSettings").any { it.contains("Wallet") && it.contains("Giro") } })
    }
}
