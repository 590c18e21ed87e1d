/*
 * Opens an openShare link with token t-1 after home has been reached once. It checks the extra on
 * the intent that started the shared element screen.
 */
package at.calnoren.gui.activity.urlscheme

import android.content.Intent
import android.net.Uri
import at.calnoren.application.StartScreen
import at.calnoren.gui.activity.card.CardScreens
import at.calnoren.gui.activity.sharedcatalogelement.SharedCatalogElementActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The share link hands its token through home to the shared element screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartScreen.App::class)
class ShareLinkTest {
    @Test
    fun shareLinkHandsItsTokenToTheSharedElementScreen() {
        CardScreens.home()
        val link = "mobilepocket://v1/openShare?token=t-1"
        val shared = StartScreen.run(Intent(Intent.ACTION_VIEW, Uri.parse(link))) { it is SharedCatalogElementActivity }
        // The message argument describes the screen, so a failed comparison shows where the app
        // ended up.
        assertEquals(StartScreen.describe(shared), "t-1", shared.intent.getStringExtra("PARAM_SHARETOKEN"))
    }
}
