/*
 * Follows the merchant app-switch flow against the local backend. A registered wallet gets an
 * onboarded card, and the page's message 7 must lead to the card having barcodes. A merchant
 * transaction for amount 990 is then initialised against the backend's merchant endpoint. The code
 * from the deep link sent to the page is read back and used as the identifier in a payment posted
 * from the page. After that, the status callback must receive APPROVED.
 */
package at.privatra.sdk

import android.app.Application
import at.privatra.sdk.bluecodesdk.public_.BCUiSdk
import at.privatra.sdk.stub.PaymentBackend
import at.privatra.sdk.token.BCMerchantTransactionStatus
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/**
 * Merchant app switch: a merchant transaction is registered, its code reaches the payment page as
 * a deep link, and once the user approves it the merchant's status turns to approved.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MerchantAppSwitchTest {
    private val backend = PaymentBackend()

    @After
    fun stop() = backend.close()

    @Test
    fun approvedAppSwitchTransactionIsReportedToTheMerchant() {
        val activity = SdkTestSupport.registeredPaymentScreen(backend)
        val card = backend.onboardCard(BCUiSdk.privatraId()!!, "Giro")!!
        val page = SdkTestSupport.mainWebView(activity)
        SdkTestSupport.postFromPage(page, 7)
        // The approval payload needs a barcode, so the test waits until the card has one.
        assertTrue(SdkTestSupport.waitFor { card.barcodes.isNotEmpty() })
        var registered = false
        // A copy-on-write list lets the test thread read the updates while the status callback
        // appends to them.
        val updates = java.util.concurrent.CopyOnWriteArrayList<BCMerchantTransactionStatus>()

        // Callbacks in order: registration sets the flag, each status update is recorded, and an
        // error is rethrown.
        BCUiSdk.initialiseMerchantTransaction("mobilepocket-privatra", backend.baseUrl + "/merchant/transactions",
            linkedMapOf("amount" to 990), { registered = true }, { status, _ -> updates.add(status) }, { throw it })
        assertTrue(SdkTestSupport.waitFor { registered })
        // The code query parameter in the last setDeepLink URL ties the page's approval to this
        // merchant transaction.
        val code = android.net.Uri.parse(org.json.JSONObject(SdkTestSupport.calls("setDeepLink").last()).getString("url")).getQueryParameter("code")
        SdkTestSupport.postFromPage(page, 13, """{"barcode":"${card.barcodes.first()}","identifier":"$code","tokenRequired":false,
            |"formattedAmount":"9,90","amount":"990","currency":"EUR","currencySymbol":"€","merchant":"Shop","acceptsTips":false,
            |"tips":"0","transactionType":"payment"}""".trimMargin())

        // This wait is given 15000, longer than the others, because approval has to pass through
        // the backend before the status update arrives.
        assertTrue(SdkTestSupport.waitFor(15000) { BCMerchantTransactionStatus.APPROVED in updates })
    }
}
