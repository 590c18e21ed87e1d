/*
 * Checks the hand-over from a card's pay button to the payment SDK. The card's detail is awaited
 * until its floating action button is shown, and clicking the button must open the payment
 * activity with the SDK's fragment visible. The retailer link that the SDK keeps is read back from
 * the SDK's dependency provider and must name the card's retailer.
 */
package at.calnoren.gui.activity.payment

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import at.calnoren.application.StartScreen
import at.calnoren.gui.activity.card.CardScreens
import at.calnoren.gui.activity.card.detail.CardDetailActivity
import at.privatra.sdk.SdkTestSupport
import at.privatra.sdk.bluecodesdk.injection.DependencyProvider
import at.privatra.sdk.bluecodesdk.public_.views.privatra.BCUiPrivatraFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.createCard
import stubserver.j

/** The pay button of a payment retailer's card opens the payment screen on that retailer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartScreen.App::class)
class PrivatraPaymentTest {
    @Test
    fun cardsPayButtonOpensTheSdkOnItsRetailer() {
        val home = CardScreens.home(1) { StartScreen.backend.createCard(it, j("cardTypePublicId" to "ct-north", "barcodeNumber" to "4711")) }
        CardScreens.openFirst(home)
        // The pay button is looked up by class under the window's root view, since no id is used
        // for it.
        val fab = { a: Activity -> SdkTestSupport.findView(a.window.decorView, FloatingActionButton::class.java) }
        val detail = StartScreen.follow(home) { it is CardDetailActivity && fab(it)?.isShown == true }
        fab(detail)!!.performClick()

        val tab = { a: Activity -> SdkTestSupport.findFragment(a as FragmentActivity, BCUiPrivatraFragment::class.java) }
        val pay = StartScreen.follow(detail) { it is PrivatraPaymentActivity && tab(it)?.isVisible == true }
        // Repeats the wait condition, so that a failure reports the screen's description.
        assertTrue(StartScreen.describe(pay), pay is PrivatraPaymentActivity && tab(pay)?.isVisible == true)
        // the SDK holds the retailer's link for its page (which hands it on once ready)
        assertEquals("mobilepocket-privatra://retailer?retailerId=r-north", DependencyProvider.settingsRepository.urlScheme)
    }
}
