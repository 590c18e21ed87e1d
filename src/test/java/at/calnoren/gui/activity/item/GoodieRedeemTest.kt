/*
 * Redeems a goodie with a card's points. Setup creates a card and books 80 points onto it. The
 * detail is awaited until it lists the goodie, and the goodie's detail until its redeem cell is
 * enabled. Clicking the cell and confirming the dialog redeems the goodie; the screen must then
 * show the received state, the backend must count one redemption, and the balance must have
 * dropped.
 */
package at.calnoren.gui.activity.item

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import at.calnoren.application.StartScreen
import at.calnoren.gui.activity.card.CardScreens
import at.calnoren.gui.activity.card.detail.CardDetailActivity
import at.calnoren.mobilepocket.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubserver.balance
import stubserver.book
import stubserver.createCard
import stubserver.j
import stubserver.str

/** A goodie from the offers of a card with enough points: card detail, goodie detail, redeem. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartScreen.App::class)
class GoodieRedeemTest {
    @Test
    fun goodieRedeemsWithTheCardsPoints() {
        lateinit var card: String
        val home = CardScreens.home(1) { user ->
            card = StartScreen.backend.createCard(user, j("cardTypePublicId" to "ct-leaf", "barcodeNumber" to "4006381333931")).str("publicId")!!
            // 80 points are booked before the app loads the card; with 30 left at the end, the
            // redemption took 50.
            StartScreen.backend.book(user, card, 80, true, "Purchase")
        }
        val user = CardScreens.user()
        CardScreens.openFirst(home)
        val detail = StartScreen.follow(home) { it is CardDetailActivity && "Free tote bag" in StartScreen.describe(it) }
        CardScreens.click(detail, "Free tote bag")
        // The same lookup serves both as the wait condition and for the click, so both act on one
        // view id; it gives null on screens without that view.
        val redeemCell = { a: Activity -> a.findViewById<View>(R.id.activity_scrolling_offer_voucher) }
        val goodie = StartScreen.follow(detail) { it is ItemDetailNativeActivity && redeemCell(it)?.isEnabled == true }
        // the card's points reach the goodie: its redeem cell is on
        assertTrue(StartScreen.describe(goodie), redeemCell(goodie)!!.isEnabled)
        redeemCell(goodie)!!.performClick()
        // Idles so that the confirmation dialog is showing before it is fetched.
        StartScreen.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // the redeemed goodie shows in the content's place, to show at the till
        StartScreen.follow(goodie) { "Goodie button received" in StartScreen.describe(it) }
        assertTrue(StartScreen.describe(goodie), "Goodie button received" in StartScreen.describe(goodie))
        assertEquals(mapOf("i-leaf-goodie" to 1), user.redemptions)
        assertEquals(30, StartScreen.backend.balance(user, card))
    }
}
