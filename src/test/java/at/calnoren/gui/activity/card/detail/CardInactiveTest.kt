/*
 * Checks a card whose type has been made inactive on the backend. Home lists both seeded cards,
 * and opening the inactive one leads to CardInactiveActivity with its alert. Accepting the alert
 * deletes the card, which leaves one row and one backend element.
 */
package at.calnoren.gui.activity.card.detail

import android.content.DialogInterface
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import at.calnoren.application.StartScreen
import at.calnoren.gui.activity.HomeActivity
import at.calnoren.gui.activity.card.CardScreens
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubserver.createCard
import stubserver.j
import stubserver.with

/** A card whose type is no longer active: opening it offers to delete it, and home lists only the other card. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartScreen.App::class)
class CardInactiveTest {
    @Test
    fun inactiveCardIsRemoved() {
        // Two cards are seeded, so home(2) waits for two rows.
        val home = CardScreens.home(2) {
            StartScreen.backend.createCard(it, j("cardTypePublicId" to "ct-leaf", "barcodeNumber" to "4006381333931"))
            StartScreen.backend.createCard(it, j("cardTypePublicId" to "ct-north", "barcodeNumber" to "4711"))
            // The type's entry is replaced by one with active set to false. This happens in the
            // seed, before consent, so home loads with the type already inactive.
            StartScreen.backend.elementTypes["ct-north"] = StartScreen.backend.elementTypes["ct-north"]!!.with("active" to false)
        }
        // the second row, Northway's card
        (CardScreens.list(home)!!.getChildAt(1) as ViewGroup).touchables.single().performClick()
        // The condition waits for the alert's text, not only for the activity.
        val inactive = StartScreen.follow(home) { it is CardInactiveActivity && "Cards alert card expired msg" in StartScreen.describe(it) }
        // the alert's delete
        (ShadowDialog.getShownDialogs().single { it.ownerActivity === inactive } as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The wait ends on a home whose list has exactly one row.
        val back = StartScreen.follow(inactive) { it is HomeActivity && CardScreens.list(it)?.childCount == 1 }
        assertEquals(StartScreen.describe(back), 1, CardScreens.list(back)!!.childCount)
        // Only the count is checked, not which card remains.
        assertEquals(1, CardScreens.user().elements.size)
    }
}
