package at.privatra.sdk

import android.app.Application
import at.privatra.sdk.bluecodesdk.public_.BCUiSdk
import at.privatra.sdk.stub.PaymentBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/** Confirm a payment: a merchant charges the shown barcode and the user approves it on the page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class PaymentConfirmationTest {
    private val backend = PaymentBackend()

    @After
    fun stop() = backend.close()

    @Test
    fun approvingOnThePageApprovesTheMerchantsOrder() {
        val activity = SdkTestSupport.registeredPaymentScreen(backend)
        val card = backend.onboardCard(BCUiSdk.privatraId()!!, "Giro")!!
        val page = SdkTestSupport.mainWebView(activity)
        SdkTestSupport.postFromPage(page, 7)
        assertTrue(SdkTestSupport.waitFor { card.barcodes.isNotEmpty() })
        val order = backend.openOrder(card.barcodes.first(), 1250)!!

        SdkTestSupport.postFromPage(page, 13, """{"barcode":"${order.barcode}","identifier":"${order.code}","tokenRequired":false,
            |"formattedAmount":"12,50","amount":"1250","currency":"EUR","currencySymbol":"€","merchant":"Shop","acceptsTips":true,
            |"tips":"50","transactionType":"payment"}""".trimMargin())

        assertTrue(SdkTestSupport.waitFor { order.state == "approved" })
        assertEquals(50L, order.tipAmount)
    }
}
