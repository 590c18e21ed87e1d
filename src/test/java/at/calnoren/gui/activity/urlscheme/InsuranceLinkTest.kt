/*
 * Opens an openInsuranceById link whose public id matches no element of the user, after the app
 * has reached home. It waits for the link screen's not-found error text.
 */
package at.calnoren.gui.activity.urlscheme

import android.content.Intent
import android.net.Uri
import at.calnoren.application.StartScreen
import at.calnoren.gui.activity.card.CardScreens
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A link to an insurance that the user does not have shows the link screen's error. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartScreen.App::class)
class InsuranceLinkTest {
    @Test
    fun unknownInsuranceShowsItsError() {
        CardScreens.home()
        val shown = { a: android.app.Activity -> "Error insurance not found" in StartScreen.describe(a) }
        // The same predicate ends the wait and checks the result. The assertion therefore fails
        // only when the wait gave up on another screen.
        val screen = StartScreen.run(Intent(Intent.ACTION_VIEW, Uri.parse("mobilepocket://v1/openInsuranceById?publicId=nope")), done = shown)
        assertTrue(StartScreen.describe(screen), shown(screen))
    }
}
