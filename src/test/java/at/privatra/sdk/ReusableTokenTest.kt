/*
 * Covers the reusable-token flow. The backend requests a token of 1500 for the card, and the SDK
 * passes the request to the page through setReuseableMerchantTokenRequest. The test answers with
 * event 92, carrying the request back as the payload to sign. Success shows on both sides: the
 * backend's token becomes confirmed and the core gets an approved confirmation result.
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

/** A merchant asks for a reusable token: the request reaches the page, which confirms it with the signed payload. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ReusableTokenTest {
    private val backend = PaymentBackend()

    @After
    fun stop() = backend.close()

    @Test
    fun requestConfirmedOnThePage() {
        val (activity, card) = SdkTestSupport.walletWithCard(backend)
        val token = backend.requestReusableToken(card, 1500, "Gym")

        assertTrue(SdkTestSupport.waitFor { SdkTestSupport.calls("setReuseableMerchantTokenRequest").isNotEmpty() })
        val request = JSONObject(SdkTestSupport.calls("setReuseableMerchantTokenRequest").single())
        // payloadToSign is the whole request JSON serialised again, and the recurring token id and
        // unique request id are copied out of it, so the answer refers to the request the backend
        // issued.
        SdkTestSupport.postFromPage(SdkTestSupport.mainWebView(activity), 92, JSONObject(mapOf(
            "payloadToSign" to request.toString(), "recurringTokenId" to request.getString("recurring_token_id"),
            "uniqueId" to request.getString("unique_request_id"), "cardId" to card.reference, "amount" to "1500",
            "currencySymbol" to "€", "currencyCode" to "EUR", "merchant" to "Gym")).toString())

        assertTrue(SdkTestSupport.waitFor { SdkTestSupport.calls("setReuseableMerchantTokenConfirmationResult").isNotEmpty() })
        // token.state is read once, after the result call has appeared, with no polling of its
        // own.
        assertEquals("confirmed", token.state)
        assertEquals("approved", JSONObject(SdkTestSupport.calls("setReuseableMerchantTokenConfirmationResult").single()).getString("resultType"))
    }
}
