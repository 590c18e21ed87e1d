/*
 * Signs up for a loyalty card from the card type chooser and checks the card the backend creates.
 * The chooser is awaited until a sign-up button is touchable. The form is filled through each
 * cell's EditText, and the done action raises a terms dialog whose accept sends the sign-up. The
 * test waits to leave SignUpCardActivity before it reads the user's elements.
 */
package at.calnoren.gui.activity.card.createedit

import android.app.Activity
import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import at.calnoren.application.StartScreen
import at.calnoren.gui.activity.card.CardScreens
import at.calnoren.mobilepocket.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubserver.str

/** Signing up for a loyalty card from the card type chooser: form, terms, a new card on the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartScreen.App::class)
class SignUpTest {
    @Test
    fun signUpCreatesTheCard() {
        val home = CardScreens.home()
        shadowOf(home).clickMenuItem(R.id.menu_catalog_element_action_add)
        // The chooser counts only once some touchable view has the sign-up button's id, not as
        // soon as the activity starts.
        val chooser = StartScreen.follow(home) { it is ChooseRetailerActivity && it.window.decorView.touchables.any { v -> v.id == R.id.button_signup } }
        // the sign-up button of the one type that takes sign-ups (Leaf & Page Club)
        chooser.window.decorView.touchables.first { it.id == R.id.button_signup }.performClick()
        val signUp = StartScreen.follow(chooser) { it is SignUpCardActivity }
        // Every form cell holds an EditText with the same id, cell_card_property_editText, so the
        // field is looked up inside its cell.
        fun type(cell: Int, text: String) = signUp.requireViewById<android.view.View>(cell).requireViewById<EditText>(R.id.cell_card_property_editText).setText(text)
        type(R.id.activity_signup_first_name_cell, "Ada")
        type(R.id.activity_signup_last_name_cell, "Reader")
        type(R.id.activity_signup_email_cell, "ada@example.org")
        type(R.id.activity_signup_repeat_email_cell, "ada@example.org")
        shadowOf(signUp).clickMenuItem(R.id.menu_create_card_ok)
        // Idles so that the terms dialog is shown before it is looked for.
        StartScreen.idle()
        // the terms dialog's accept
        (ShadowDialog.getShownDialogs().last { it.isShowing } as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Any activity other than the sign-up screen ends the wait.
        StartScreen.follow(signUp) { a: Activity -> a !is SignUpCardActivity }

        val cards = CardScreens.user().elements.values
        // No card number was typed, so the test checks the one the sign-up produced, with exactly
        // one element of type ct-leaf.
        assertEquals(listOf("ct-leaf" to "400000000000"), cards.map { it.str("typeId") to it.str("cardNumber") })
    }
}
