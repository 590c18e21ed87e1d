/*
 * Tests for value-added service pages. Each starts a registered payment screen, finds its VAS web
 * view and calls the JavaScript interface registered there under "privatra" directly, as the page
 * would. The first checks a can-pay question adds exactly one requestCanPay call; the second opens
 * an overlay from a URL and checks the bottom sheet's title and the options handed to the
 * overlay's view model. The backend is closed after each test.
 */
package at.privatra.sdk

import android.app.Application
import at.privatra.sdk.bluecodesdk.features.bottomsheet.BottomSheetFragmentImpl
import at.privatra.sdk.bluecodesdk.features.webview.vas.VasWebView
import at.privatra.sdk.bluecodesdk.features.webview.vas.VasWebViewFragmentImpl
import at.privatra.sdk.bluecodesdk.features.webview.vas.VasWebViewJSBridge
import at.privatra.sdk.stub.PaymentBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/** Value-added services: a VAS page asking whether the user can pay reaches the payment core. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class VasTest {
    private val backend = PaymentBackend()

    @After
    fun stop() = backend.close()

    @Test
    fun canPayQuestionGoesToTheMainBridge() {
        val activity = SdkTestSupport.registeredPaymentScreen(backend)
        val vasPage = SdkTestSupport.findView(activity.window.decorView, VasWebView::class.java)!!
        // Counts earlier calls so only the one caused below is measured, whatever setup already
        // sent.
        val before = SdkTestSupport.calls("requestCanPay").size

        (shadowOf(vasPage).getJavascriptInterface("privatra") as VasWebViewJSBridge).native_bc_can_pay()
        // Gives the question time to reach the main bridge.
        SdkTestSupport.idle(500)

        assertTrue(SdkTestSupport.calls("requestCanPay").size == before + 1)
    }

    @Test
    fun overlayOpensWithItsTitleAndOptions() {
        val activity = SdkTestSupport.registeredPaymentScreen(backend)
        val vasPage = SdkTestSupport.findView(activity.window.decorView, VasWebView::class.java)!!

        (shadowOf(vasPage).getJavascriptInterface("privatra") as VasWebViewJSBridge)
            .native_bc_open_webview_overlay_with_url("""{"url":"${backend.baseUrl}/pages/offer.html","title":"Offer","options":"{\"offer\":7}"}""")
        // Evaluated again on each poll; takeIf requires the overlay fragment's view to exist, not
        // just the fragment.
        val overlay = { SdkTestSupport.findFragment(activity, BottomSheetFragmentImpl::class.java)
            ?.childFragmentManager?.fragments?.filterIsInstance<VasWebViewFragmentImpl>()?.singleOrNull()?.takeIf { it.view != null } }
        assertTrue(SdkTestSupport.waitFor { overlay() != null })

        val sheet = SdkTestSupport.findFragment(activity, BottomSheetFragmentImpl::class.java)!!
        // Title comes from the sheet's binding, options from the overlay's view model.
        assertEquals(listOf("Offer", """{"offer":7}"""), listOf(sheet.binding.title.text.toString(), overlay()!!.viewModel.overlayWebViewOptions))
    }
}
