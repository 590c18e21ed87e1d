/*
 * Checks that a code found in a partner wallet page's navigation reaches the native core. Event 8
 * with contentType alipayPlus opens a sheet holding an AlipayWebView for the given URL. The test
 * then plays the page's redirect by calling the sheet's WebViewClient itself and expects the code
 * as the latest setQrCodeContent value.
 */
package at.privatra.sdk

import android.app.Application
import at.privatra.sdk.bluecodesdk.features.webview.alipay.AlipayWebView
import at.privatra.sdk.stub.PaymentBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/** Partner wallet: the partner's payment code page hands its code to the payment core. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class PartnerWalletTest {
    private val backend = PaymentBackend()

    @After
    fun stop() = backend.close()

    @Test
    fun partnersPaymentCodeReachesTheCore() {
        val activity = SdkTestSupport.registeredPaymentScreen(backend)
        SdkTestSupport.postFromPage(SdkTestSupport.mainWebView(activity), 8,
            """{"contentType":"alipayPlus","url":"${backend.baseUrl}/pages/alipay.html"}""")
        // The result of waitFor is ignored; the second lookup's !! fails the test if the sheet
        // never appeared within the wait.
        val partnerPage = SdkTestSupport.waitFor { SdkTestSupport.findInDialogs(activity, AlipayWebView::class.java) != null }
            .let { SdkTestSupport.findInDialogs(activity, AlipayWebView::class.java)!! }

        // Stands in for a navigation by the page; the value of the ACCodeValue query parameter is
        // what the assertion later expects in setQrCodeContent.
        shadowOf(partnerPage).webViewClient.shouldOverrideUrlLoading(partnerPage,
            "https://render.alipay.com/p/w/ac-fe-adaptor?ACCodeValue=AP-2024-77")
        SdkTestSupport.idle(500)

        // last() takes the newest recorded value, so earlier values under the same name do not
        // affect the check.
        assertEquals("AP-2024-77", SdkTestSupport.calls("setQrCodeContent").last())
    }
}
