package at.calnoren.application

import at.calnoren.gui.activity.HomeActivity
import at.calnoren.gui.activity.settings.TacGdprConsentActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The program's start from its launcher intent against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartScreen.App::class)
class StartTest {
    @Test
    fun firstStartAsksForConsentAndLeadsToHome() {
        val consent = StartScreen.run { it is TacGdprConsentActivity }
        assertTrue(StartScreen.describe(consent), consent is TacGdprConsentActivity)
        StartScreen.acceptConsent(consent)
        val home = StartScreen.follow(consent) { it is HomeActivity }
        assertTrue(StartScreen.describe(home), home is HomeActivity)

        println(StartScreen.write(home))
    }
}
