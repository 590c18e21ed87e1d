/*
 * Runs the start until the terms consent appears, then sends it a back press without accepting. It
 * expects the splash behind the consent to finish rather than home to open.
 */
package at.calnoren.gui.activity.splash

import at.calnoren.application.StartScreen
import at.calnoren.gui.activity.HomeActivity
import at.calnoren.gui.activity.settings.TacGdprConsentActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A first start whose user leaves the terms consent without accepting ends the start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartScreen.App::class)
class SplashConsentDeclinedTest {
    @Test
    fun decliningTheTermsFinishesTheSplash() {
        val consent = StartScreen.run { it is TacGdprConsentActivity }
        assertTrue(StartScreen.describe(consent), consent is TacGdprConsentActivity)
        (consent as TacGdprConsentActivity).onBackPressedDispatcher.onBackPressed()
        // Home is in the predicate too, so a start that wrongly goes on ends the wait at once, and
        // the assertion below reports that screen.
        val front = StartScreen.follow(consent, 10000) { it is HomeActivity || it is SplashActivity && it.isFinishing }
        assertTrue(StartScreen.describe(front), front is SplashActivity && front.isFinishing)
    }
}
