/*
 * Opens the payment screen for an SDK that is started but not registered, and posts message 81
 * from the page. The page must then receive exactly one setLegalConfig call that contains the
 * privacy page of this test's backend.
 */
package at.privatra.sdk

import android.app.Application
import at.privatra.sdk.stub.PaymentBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/** A new wallet's page asks for the legal terms: those of the SDK host's configuration are shown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LegalTest {
    private val backend = PaymentBackend()

    @After
    fun stop() = backend.close()

    @Test
    fun legalTermsOfTheHostAreShown() {
        SdkTestSupport.startSdk(backend)
        val page = SdkTestSupport.mainWebView(SdkTestSupport.showPaymentScreen())

        // This message is posted without a payload.
        SdkTestSupport.postFromPage(page, 81)

        assertTrue(SdkTestSupport.waitFor { SdkTestSupport.calls("setLegalConfig").isNotEmpty() })
        // The expected URL is built from this backend's base URL, so the match shows the terms
        // came from the host configuration pointing at it.
        assertTrue(SdkTestSupport.calls("setLegalConfig").single().contains("${backend.baseUrl}/pages/privacy.html"))
    }
}
