/*
 * Raises the backend's minimum app version to 99 before the start and expects the splash to show
 * the in-app update message instead of going on.
 */
package at.calnoren.gui.activity.splash

import at.calnoren.application.StartScreen
import at.calnoren.common.R
import at.calnoren.gui.activity.settings.TacGdprConsentActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A backend that demands a newer app stops the start with the update-required dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartScreen.App::class)
class SplashUpdateRequiredTest {
    @Test
    fun outdatedAppShowsUpdateRequired() {
        StartScreen.backend.minimumAppVersion = "99"
        val shows = { a: android.app.Activity -> StartScreen.describe(a).contains(a.getString(R.string.in_app_updates_dialog_message)) }
        // The consent screen also ends the wait, so a start that ignores the version fails at the
        // assertion rather than running into the 15000 ms timeout.
        val splash = StartScreen.run(timeoutMs = 15000) { it is TacGdprConsentActivity || shows(it) }
        assertTrue(StartScreen.describe(splash), splash is SplashActivity && shows(splash))
    }
}
