/*
 * Checks that once a card is onboarded on the backend for the registered wallet's id, event 7 from
 * the page leads the SDK to call setOnlineCards with a value that names the card and holds one of
 * its barcodes.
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

/** The payment screen: the page asks for the wallet's cards and gets each card's barcode from the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class PaymentScreenTest {
    private val backend = PaymentBackend()

    @After
    fun stop() = backend.close()

    @Test
    fun onlineCardsCarryTheBackendsBarcode() {
        val activity = SdkTestSupport.registeredPaymentScreen(backend)
        // privatraId() is read after registration; !! fails the test if it or the onboarded card
        // is null.
        val card = backend.onboardCard(BCUiSdk.privatraId()!!, "Giro")!!

        SdkTestSupport.postFromPage(SdkTestSupport.mainWebView(activity), 7)

        assertTrue(SdkTestSupport.waitFor {
            // Scans every recorded value and every barcode of the card, so the check passes as
            // soon as one call carries both the name and a barcode; both are plain substring
            // matches on the raw value.
            SdkTestSupport.calls("setOnlineCards").any { cards -> cards.contains("Giro") && card.barcodes.any { cards.contains(it) } }
        })
    }
}
