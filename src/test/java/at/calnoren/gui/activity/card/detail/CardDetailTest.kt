/*
 * Opens a seeded card from home, checks its detail screen and deletes the card through the editor.
 * Home is awaited until its list has the one seeded row, and the detail screen until its text
 * shows the barcode number. The editor's delete asks for confirmation, and the test waits for a
 * home whose list is empty. It then checks that no error text shows and that the backend holds no
 * elements.
 */
package at.calnoren.gui.activity.card.detail

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import at.calnoren.application.StartScreen
import at.calnoren.gui.activity.HomeActivity
import at.calnoren.gui.activity.card.CardScreens
import at.calnoren.gui.activity.card.createedit.EditCardActivity
import at.calnoren.mobilepocket.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubserver.createCard
import stubserver.j

/** A card of the user's from home: its detail screen, and deleting it from there. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartScreen.App::class)
class CardDetailTest {
    @Test
    fun cardOpensFromHomeAndDeletes() {
        // The card is seeded on the backend before the consent is accepted, and home(1) waits for
        // its single row.
        val home = CardScreens.home(1) { StartScreen.backend.createCard(it, j("cardTypePublicId" to "ct-north", "barcodeNumber" to "4711")) }
        CardScreens.openFirst(home)
        // The condition waits until the number is among the screen's texts, not only for the
        // activity to start.
        val detail = StartScreen.follow(home) { it is CardDetailActivity && "4711" in StartScreen.describe(it) }
        assertTrue(StartScreen.describe(detail), "4711" in StartScreen.describe(detail))
        // an active card: no status notice
        assertFalse(StartScreen.describe(detail), "Card status deactivated default msg" in StartScreen.describe(detail))

        // The menu action leads to EditCardActivity, where the delete button is.
        shadowOf(detail).clickMenuItem(R.id.menu_card_details_more_edit)
        val editor = StartScreen.follow(detail) { it is EditCardActivity }
        // Clicked by the label it shows on screen.
        CardScreens.click(editor, "Common button delete")
        StartScreen.idle()
        // the confirm dialog's OK
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // the detail closes on the editor's delete, with no load error
        val back = StartScreen.follow(editor) { it is HomeActivity && CardScreens.list(it)?.childCount == 0 }
        assertEquals(StartScreen.describe(back), 0, CardScreens.list(back)!!.childCount)
        // The error text must not show on the home screen the test returns to.
        assertFalse(StartScreen.describe(back), "Common unknown error msg" in StartScreen.describe(back))
        // The user's elements on the backend must be empty, not only the list on screen.
        assertTrue(CardScreens.user().elements.isEmpty())
    }
}
