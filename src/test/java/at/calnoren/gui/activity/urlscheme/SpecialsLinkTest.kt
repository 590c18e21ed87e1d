/*
 * Opens the openSpecials link once home has been reached, and waits until home's view model
 * reports the items sheet as expanded.
 */
package at.calnoren.gui.activity.urlscheme

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import at.calnoren.application.StartScreen
import at.calnoren.gui.activity.HomeActivity
import at.calnoren.gui.activity.card.CardScreens
import at.calnoren.gui.activity.home.HomeFragment
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The specials link opens home on its offers: the items sheet expanded. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartScreen.App::class)
class SpecialsLinkTest {
    @Test
    fun specialsLinkOpensTheOffers() {
        CardScreens.home()
        val offersShown = { a: Activity ->
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            a is HomeActivity && (a.tabsFragment?.homeFragment as? HomeFragment)?.homeViewModel?.state?.itemViewExpanded == true
        }
        val home = StartScreen.run(Intent(Intent.ACTION_VIEW, Uri.parse("mobilepocket://v1/openSpecials")), done = offersShown)
        assertTrue(StartScreen.describe(home), offersShown(home))
    }
}
