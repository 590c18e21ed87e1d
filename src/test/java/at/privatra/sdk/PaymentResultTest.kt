/*
 * Checks the direct-charge path. The backend charges 480 to the card's first barcode with no
 * confirmation step. The SDK should then report a paymentSuccessful call whose JSON names the
 * merchant, the card reference and the order's code as transactionId.
 */
package at.privatra.sdk

import android.app.Application
import at.privatra.sdk.stub.PaymentBackend
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/** A merchant charges the shown barcode outright: the result reaches the page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class PaymentResultTest {
    private val backend = PaymentBackend()

    @After
    fun stop() = backend.close()

    @Test
    fun chargeOfTheBarcodeShowsAsSuccessfulPayment() {
        val (_, card) = SdkTestSupport.walletWithCard(backend)
        // !! fails the test at once if the backend returns no order for that barcode.
        val order = backend.charge(card.barcodes.first(), 480, "Bakery")!!

        assertTrue(SdkTestSupport.waitFor { SdkTestSupport.calls("paymentSuccessful").isNotEmpty() })
        // single() fails if the charge was reported more than once.
        val payment = JSONObject(SdkTestSupport.calls("paymentSuccessful").single())
        assertEquals("Bakery", payment.getString("merchant"))
        assertEquals(card.reference, payment.getString("cardId"))
        assertEquals(order.code, payment.getString("transactionId"))
    }
}
