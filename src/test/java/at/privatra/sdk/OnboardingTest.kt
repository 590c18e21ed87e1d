/*
 * Robolectric tests that register a wallet, post an onboarding request from the main page through
 * its JavaScript bridge, and check which sheet the SDK opens. Each test gets its own
 * PaymentBackend, closed after the test. The second test closes it mid-test, so the onboarding
 * page has no backend to reach, and then checks that a later camera request still shows the scan
 * fragment.
 */
package at.privatra.sdk

import android.app.Application
import at.privatra.sdk.bluecodesdk.features.scan.BCUiScanFragmentImpl
import at.privatra.sdk.bluecodesdk.features.webview.onboarding.OnboardingWebView
import at.privatra.sdk.stub.PaymentBackend
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/** Onboarding: the page opens the onboarding sheet, which loads the partner's onboarding page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class OnboardingTest {
    private val backend = PaymentBackend()

    @After
    fun stop() = backend.close()

    @Test
    fun onboardingSheetLoadsThePartnersPage() {
        val activity = SdkTestSupport.registeredPaymentScreen(backend)

        SdkTestSupport.postFromPage(SdkTestSupport.mainWebView(activity), 8, """{"contentType":"onboarding","params":"{}"}""")

        // Polls until an OnboardingWebView sits in some dialog and its shadow's last loaded URL
        // starts with the backend's new_card page; no such view or no load yet gives null, which
        // compares as false.
        assertTrue(SdkTestSupport.waitFor {
            SdkTestSupport.findInDialogs(activity, OnboardingWebView::class.java)
                ?.let { shadowOf(it).lastLoadedUrl?.startsWith(backend.baseUrl + "/pages/new_card.html") } == true
        })
    }

    @Test
    fun sheetsStillOpenAfterTheOnboardingPageCouldNotBeFetched() {
        val activity = SdkTestSupport.registeredPaymentScreen(backend)
        // Closed before the onboarding request, so the sheet has no backend to load its page from.
        backend.close()
        SdkTestSupport.postFromPage(SdkTestSupport.mainWebView(activity), 8, """{"contentType":"onboarding","params":"{}"}""")
        // Gives the onboarding attempt up to a second of looper work, so the camera request is
        // posted only after it has had time to run.
        SdkTestSupport.idle(1000)

        SdkTestSupport.postFromPage(SdkTestSupport.mainWebView(activity), 8, """{"contentType":"camera"}""")

        assertTrue(SdkTestSupport.waitFor { SdkTestSupport.findFragment(activity, BCUiScanFragmentImpl::class.java) != null })
    }
}
