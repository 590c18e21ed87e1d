/*
 * Two tests: one drives the app from home to an offer's detail and its voucher screen and redeems
 * it against the stub backend; the other checks that ScrollThresholdListener asks for a page once
 * per scroll until the list goes idle. Koin is stopped after each test.
 */
package at.calnoren.gui.activity.item

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import at.calnoren.application.StartScreen
import at.calnoren.gui.activity.card.CardScreens
import at.calnoren.gui.activity.item.voucher.ItemVoucherActivity
import at.calnoren.mobilepocket.R
import at.calnoren.utils.ScrollThresholdListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** An offer from home's items list: its detail, then redeeming its voucher. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartScreen.App::class)
class ItemRedeemTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun couponRedeemsFromItsDetail() {
        // Home's items load asynchronously, so the test waits until the offer's text is on screen.
        val home = StartScreen.follow(CardScreens.home()) { "10 % off any paperback" in StartScreen.describe(it) }
        CardScreens.click(home, "10 % off any paperback")
        val voucherCell = { a: android.app.Activity -> a.findViewById<View>(R.id.activity_scrolling_offer_voucher) }
        // Waits for the detail screen whose voucher cell is already enabled before clicking it.
        val detail = StartScreen.follow(home) { it is ItemDetailNativeActivity && voucherCell(it)?.isEnabled == true }
        voucherCell(detail)!!.performClick()
        val voucher = StartScreen.follow(detail) { it is ItemVoucherActivity }
        voucher.requireViewById<View>(R.id.activity_articleVoucher_fv_btn_redeem).performClick()
        StartScreen.follow(voucher) { "LEAF10" in StartScreen.describe(it) }
        assertTrue(StartScreen.describe(voucher), "LEAF10" in StartScreen.describe(voucher))
        // The backend recorded exactly one redemption, for this coupon.
        assertEquals(mapOf("i-leaf-coupon" to 1), CardScreens.user().redemptions)
    }

    @Test
    fun eachNewScrollAsksForTheNextPage() {
        var asked = 0
        val listener = ScrollThresholdListener { asked++ }
        val list = RecyclerView(RuntimeEnvironment.getApplication())
        // Two scrolls without an idle state in between count once.
        listener.onScrolled(list, 0, 10)
        listener.onScrolled(list, 0, 10)
        // Going idle lets the next scroll ask again, giving 2 calls in all.
        listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE)
        listener.onScrolled(list, 0, 10)
        assertEquals(2, asked)
    }
}
