/*
 * Runs a payment confirmation round trip. A wallet with a card is set up, and the backend opens an
 * order of 1250 for the card's first barcode. The SDK is expected to pass the request to the page
 * as a paymentConfirmation call, and the test answers with event 13 as the page would. The order's
 * state and tip on the backend show whether the answer arrived.
 */
package at.privatra.sdk

import android.app.Application
import at.privatra.sdk.stub.PaymentBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/** Confirm a payment: a merchant opens an order for the shown barcode, the request reaches the page, the user approves it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class PaymentConfirmationTest {
    private val backend = PaymentBackend()

    @After
    fun stop() = backend.close()

    @Test
    fun approvingTheRequestOnThePageApprovesTheMerchantsOrder() {
        val (activity, card) = SdkTestSupport.walletWithCard(backend)
        val order = backend.openOrder(card.barcodes.first(), 1250, "Shop")!!

        assertTrue(SdkTestSupport.waitFor { SdkTestSupport.calls("paymentConfirmation").isNotEmpty() })
        // single() also asserts that exactly one request was passed on; a second call for the same
        // order fails here.
        val request = JSONObject(SdkTestSupport.calls("paymentConfirmation").single())
        assertEquals(card.reference, request.getString("cardId"))
        assertEquals("Shop", request.getString("merchant"))
        // The tips field is compared as the string the call carried, here the offered tips 50 and
        // 100.
        assertEquals("[50, 100]", request.getString("tips"))
        // The reply echoes the order's barcode and the request's identifier and picks 50 from the
        // offered tips; trimMargin strips each line's indent and bar, and the newlines it leaves
        // are plain JSON whitespace.
        SdkTestSupport.postFromPage(SdkTestSupport.mainWebView(activity), 13, """{"barcode":"${order.barcode}",
            |"identifier":"${request.getString("identifier")}","tokenRequired":false,"formattedAmount":"12,50","amount":"1250",
            |"currency":"EUR","currencySymbol":"€","merchant":"Shop","acceptsTips":true,"tips":"50","transactionType":"payment"}""".trimMargin())

        assertTrue(SdkTestSupport.waitFor { order.state == "approved" })
        // The tip of 50 chosen in the reply is what the backend recorded for the order.
        assertEquals(50L, order.tipAmount)
    }
}
