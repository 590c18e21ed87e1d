/*
 * Runs an authorisation round trip against the in-process PaymentBackend. walletWithCard provides
 * a wallet screen and an onboarded card, and the backend then requests an authorisation of 2500 at
 * Hotel. The test waits until the page receives exactly one authorisationConfirmationRequest
 * carrying that authorisation's id. It then answers for the page by posting the same JSON with the
 * card's first barcode added. Finally it expects the backend to mark the authorisation approved
 * and the page to receive authorisationSuccessful naming the merchant.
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

/** A card payment that the issuer asks the wallet to authorise (DMS): approved on the page, the backend's result reaches it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class AuthorisationTest {
    /**
     * Each test instance gets a fresh backend, and stop closes it after the test.
     */
    private val backend = PaymentBackend()

    @After
    fun stop() = backend.close()

    @Test
    fun authorisationApprovedOnThePage() {
        val (activity, card) = SdkTestSupport.walletWithCard(backend)
        val authorisation = backend.requestAuthorisation(card, 2500, "Hotel")

        // Each waitFor result is asserted, so a timeout fails at this point rather than at the
        // single() below.
        assertTrue(SdkTestSupport.waitFor { SdkTestSupport.calls("authorisationConfirmationRequest").isNotEmpty() })
        val request = JSONObject(SdkTestSupport.calls("authorisationConfirmationRequest").single())
        assertEquals(authorisation.id, request.getString("authorisationId"))
        // The reply reuses the request body, so authorisationId stays as the backend sent it and
        // only the barcode is added.
        request.put("barcode", card.barcodes.first())
        SdkTestSupport.postFromPage(SdkTestSupport.mainWebView(activity), 62, request.toString())

        assertTrue(SdkTestSupport.waitFor { SdkTestSupport.calls("authorisationSuccessful").isNotEmpty() })
        assertEquals("approved", authorisation.state)
        assertEquals("Hotel", JSONObject(SdkTestSupport.calls("authorisationSuccessful").single()).getString("merchant"))
    }
}
