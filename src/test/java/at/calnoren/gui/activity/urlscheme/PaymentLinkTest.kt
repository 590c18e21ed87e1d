/*
 * Opens a payment link after home has been reached once, and waits for home with the SDK's
 * fragment visible. The visible tab and the tab that home reports must agree, and the link itself
 * stays in the app's storage.
 */
package at.calnoren.gui.activity.urlscheme

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import at.calnoren.application.StartScreen
import at.calnoren.gui.activity.HomeActivity
import at.calnoren.gui.activity.card.CardScreens
import at.calnoren.gui.activity.tabs.FragmentEnum
import at.calnoren.utils.privatra.PrivaTraUtil
import at.privatra.sdk.SdkTestSupport
import at.privatra.sdk.bluecodesdk.public_.views.privatra.BCUiPrivatraFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A payment link opens home on the payment tab and keeps the link for the SDK. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartScreen.App::class)
class PaymentLinkTest {
    @Test
    fun paymentLinkOpensThePaymentTab() {
        CardScreens.home()
        val link = "mobilepocket-privatra://retailer?retailerId=r-leaf"
        val tab = { a: android.app.Activity -> SdkTestSupport.findFragment(a as FragmentActivity, BCUiPrivatraFragment::class.java) }
        val home = StartScreen.run(Intent(Intent.ACTION_VIEW, Uri.parse(link))) { it is HomeActivity && tab(it)?.isVisible == true }
        assertTrue(StartScreen.describe(home), home is HomeActivity && tab(home)?.isVisible == true)
        assertEquals(FragmentEnum.PRIVATRA, (home as HomeActivity).currentTab())
        // The link stays stored here. PaymentTabTest shows it leaving storage once the SDK asks
        // for authentication.
        assertEquals(link, PrivaTraUtil.storageLazy.value.getPrivatraUrlScheme())
    }
}
