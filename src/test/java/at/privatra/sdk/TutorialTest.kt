/*
 * Checks the tutorial for an SDK that is started but has no registered wallet. Event 11 with true
 * from the page should lead to exactly one setTutorialVisibility call with true and one
 * setTutorial call holding the backend's tutorial text. The second test puts a title-only page
 * between the backend's first two pages and expects the text of the page after it still to be
 * shown.
 */
package at.privatra.sdk

import android.app.Application
import at.privatra.sdk.bluecodesdk.rust.ShadowNativeJsBridge
import at.privatra.sdk.stub.PaymentBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/** A new wallet's page asks for the tutorial: the backend's pages are shown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class TutorialTest {
    private val backend = PaymentBackend()

    /**
     * Cleared before each test, because the list and single() checks below count every recorded
     * call.
     */
    @Before
    fun forgetEarlierCalls() = ShadowNativeJsBridge.calls.clear()

    @After
    fun stop() = backend.close()

    @Test
    fun tutorialOfTheBackendIsShown() {
        SdkTestSupport.startSdk(backend)
        // No PIN registration here, unlike registeredPaymentScreen.
        val page = SdkTestSupport.mainWebView(SdkTestSupport.showPaymentScreen())

        SdkTestSupport.postFromPage(page, 11, "true")

        assertTrue(SdkTestSupport.waitFor { SdkTestSupport.calls("setTutorialVisibility").isNotEmpty() })
        assertEquals(listOf("true"), SdkTestSupport.calls("setTutorialVisibility"))
        assertTrue(SdkTestSupport.calls("setTutorial").single().contains("Pay with your phone"))
    }

    @Test
    fun pagesAfterAPageWithoutTextAreShown() {
        // Set before startSdk, so the list has already changed when the SDK first asks; the
        // inserted page has a title and nothing else.
        backend.tutorialPages = listOf(backend.tutorialPages[0], mapOf("title" to "Welcome"), backend.tutorialPages[1])
        SdkTestSupport.startSdk(backend)
        val page = SdkTestSupport.mainWebView(SdkTestSupport.showPaymentScreen())

        SdkTestSupport.postFromPage(page, 11, "true")

        assertTrue(SdkTestSupport.waitFor { SdkTestSupport.calls("setTutorialVisibility").isNotEmpty() })
        assertEquals(listOf("true"), SdkTestSupport.calls("setTutorialVisibility"))
        // The expected text is that of the page which now follows the title-only one.
        assertTrue(SdkTestSupport.calls("setTutorial").single().contains("Add a card"))
    }
}
