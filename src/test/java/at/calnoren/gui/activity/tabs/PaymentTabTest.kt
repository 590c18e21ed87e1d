/*
 * Reaches home, checks that the bottom navigation offers the payment item, selects it and inspects
 * the SDK fragment it hosts. The checks cover the fragment's web view page, the host configuration
 * that the app's start passed to the SDK, and the PIN navigation. The test then stores a payment
 * link and posts an authentication request from the page. The link must move from the app's
 * storage into exactly one setDeepLink call.
 */
package at.calnoren.gui.activity.tabs

import androidx.fragment.app.FragmentActivity
import at.calnoren.application.StartScreen
import at.calnoren.gui.activity.card.CardScreens
import at.calnoren.mobilepocket.R
import at.calnoren.utils.privatra.PrivaTraUtil
import at.privatra.sdk.SdkTestSupport
import at.privatra.sdk.bluecodesdk.features.webview.rust.RustWebView
import at.privatra.sdk.bluecodesdk.public_.BCUiSdk
import at.privatra.sdk.bluecodesdk.public_.views.privatra.BCUiPrivatraFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The payment tab: with the backend's "privatra_enabled" the home screen shows it, and it hosts the
 * payment SDK that the app's start initialised; a stored payment link reaches the SDK when it asks
 * for authentication.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartScreen.App::class)
class PaymentTabTest {
    @Test
    fun paymentTabShowsTheSdksPinSetup() {
        val home = CardScreens.home() as FragmentActivity
        val nav = home.requireViewById<BottomNavigationView>(R.id.fragment_home_navigation)
        // The menu item's visibility is read only once the navigation view is shown.
        StartScreen.follow(home) { nav.isShown }
        assertTrue(StartScreen.describe(home), nav.menu.findItem(R.id.menu_main_payment).isVisible)

        nav.selectedItemId = R.id.menu_main_payment
        // After the selection, the test idles 2000 ms so that the tab's fragment and its page
        // exist before they are looked up.
        StartScreen.idle(2000)

        val tab = SdkTestSupport.findFragment(home, BCUiPrivatraFragment::class.java)
        assertTrue(StartScreen.describe(home), tab?.isVisible == true)
        val page = SdkTestSupport.findView(tab!!.requireView(), RustWebView::class.java)
        assertTrue(shadowOf(page).lastLoadedUrl, shadowOf(page).lastLoadedUrl.contains("/web/main.html"))
        // Initialised by the app's start on the environment of the app's server (not production);
        // a new wallet, so the SDK opens its PIN setup.
        val host = SdkTestSupport.calls("setSdkHostConfig").single()
        // single() fails if the start configured the SDK host more or fewer than once.
        assertTrue(host, host.contains("\"environment\":\"sandbox\"") && host.contains("\"sdkState\":\"newSdk\""))
        assertFalse(BCUiSdk.isSdkRegistered())
        assertEquals(1, SdkTestSupport.calls("navigateToPinView").size)

        // A payment link that the app stored goes to the SDK once it asks for authentication.
        val link = "mobilepocket-privatra://retailer?retailerId=r-leaf"
        PrivaTraUtil.storageLazy.value.setPrivatraUrlScheme(link)
        // The message arrives as if the page's script had sent it, and its event type is what
        // makes the app hand over the stored link.
        SdkTestSupport.postFromPage(page!!, 45, """{"eventType":"onRequireAuthentication","timestamp":1}""")
        // The stored link is cleared once it is handed on, so it reaches the SDK only once. The
        // next assertion reads the URL out of the call's JSON argument.
        assertEquals(null, PrivaTraUtil.storageLazy.value.getPrivatraUrlScheme())
        assertEquals(listOf(link), SdkTestSupport.calls("setDeepLink").map { JSONObject(it).getString("url") })
    }
}
