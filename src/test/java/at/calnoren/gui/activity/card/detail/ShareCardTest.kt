/*
 * Checks the share action of a card's detail screen end to end: home is built with one card
 * created on the stub backend, that card is opened, and its share button is clicked. The text
 * inside the started intent must carry the share token that the backend issued for this click.
 */
package at.calnoren.gui.activity.card.detail

import android.content.Intent
import at.calnoren.application.StartScreen
import at.calnoren.gui.activity.card.CardScreens
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.createCard
import stubserver.j

/** Sharing a card from its detail: the text handed to the chooser carries the link that adds it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartScreen.App::class)
class ShareCardTest {
    @Test
    fun shareTextCarriesTheLink() {
        val home = CardScreens.home(1) { StartScreen.backend.createCard(it, j("cardTypePublicId" to "ct-leaf", "barcodeNumber" to "4006381333931")) }
        CardScreens.openFirst(home)
        val detail = StartScreen.follow(home) { it is CardDetailActivity && "Common share" in StartScreen.describe(it) }
        CardScreens.click(detail, "Common share")
        // the system's chooser, which no screen of the app answers
        val chooser = (1..100).firstNotNullOfOrNull { StartScreen.idle(100); shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() }!!
        val text = (chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java))!!.getStringExtra(Intent.EXTRA_TEXT)
        // single() fails if the click issued no token or more than one, so the text must carry
        // exactly this click's token.
        val token = StartScreen.backend.shareTokens.keys.single()
        assertEquals("Share catalogelement share text Leaf & Page Club mobilepocket://v1/addSharedCatalogElement?token=$token", text)
    }
}
