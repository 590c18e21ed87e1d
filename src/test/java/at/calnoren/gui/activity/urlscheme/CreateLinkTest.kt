/*
 * Opens an addCard link that carries a card type and a card number, after the app has reached home
 * once. It waits for the card editor to become the front screen.
 */
package at.calnoren.gui.activity.urlscheme

import android.content.Intent
import android.net.Uri
import at.calnoren.application.StartScreen
import at.calnoren.gui.activity.card.CardScreens
import at.calnoren.gui.activity.card.createedit.EditCardActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A link that creates a card goes through the splash, and home then opens the card editor. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartScreen.App::class)
class CreateLinkTest {
    @Test
    fun addCardLinkOpensTheEditor() {
        CardScreens.home()
        val link = "mobilepocket://v1/addCard?publicIdCardType=ct-other&cardnumber=N-99"
        // Only the editor ends the wait, so a link that stops at home or at the splash fails at
        // the assertion below.
        val editor = StartScreen.run(Intent(Intent.ACTION_VIEW, Uri.parse(link))) { it is EditCardActivity }
        assertTrue(StartScreen.describe(editor), editor is EditCardActivity)
    }
}
