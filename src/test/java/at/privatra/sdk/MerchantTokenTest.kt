/*
 * A merchant token request for 990 at Parking is raised at the backend. It must reach the page as
 * a single setMerchantTokenRequest naming the request id and the card's reference. The page then
 * posts two confirmations with the same message: first the known id, then an unknown token. The
 * two results must come back in posting order. The known token succeeds and is marked confirmed at
 * the backend; the unknown one fails.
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

/**
 * A merchant asks for a token: the request reaches the page, and confirming it there confirms it at
 * the backend; a token the backend never asked for is not confirmed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MerchantTokenTest {
    private val backend = PaymentBackend()

    @After
    fun stop() = backend.close()

    @Test
    fun requestConfirmedOnThePage() {
        val (activity, card) = SdkTestSupport.walletWithCard(backend)
        val page = SdkTestSupport.mainWebView(activity)
        val request = backend.requestMerchantToken(card, 990, "Parking")

        assertTrue(SdkTestSupport.waitFor { SdkTestSupport.calls("setMerchantTokenRequest").isNotEmpty() })
        val shown = JSONObject(SdkTestSupport.calls("setMerchantTokenRequest").single())
        // The page receives the request id under merchantToken, which is why the confirmation
        // below sends that id back as token.
        assertEquals(request.id, shown.getString("merchantToken"))
        assertEquals(card.reference, shown.getString("cardId"))
        SdkTestSupport.postFromPage(page, 39, """{"token":"${request.id}"}""")
        // The backend never issued mt-unknown, so its confirmation must come back unsuccessful.
        SdkTestSupport.postFromPage(page, 39, """{"token":"mt-unknown"}""")

        // Both results are awaited before checking, because the expected list of true then false
        // relies on them arriving in the order the tokens were posted.
        assertTrue(SdkTestSupport.waitFor { SdkTestSupport.calls("setMerchantTokenConfirmationResult").size == 2 })
        assertEquals("confirmed", request.state)
        assertEquals(listOf(true, false),
            SdkTestSupport.calls("setMerchantTokenConfirmationResult").map { JSONObject(it).getBoolean("isSuccessful") })
    }
}
