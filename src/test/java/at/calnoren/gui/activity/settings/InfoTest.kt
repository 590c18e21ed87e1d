/*
 * Opens the about screen from the drawer and checks its content and its support mail. The version
 * row must show the package's versionName, and each of four legal entries must appear as a title
 * cell. The support button must start an intent whose wrapped EXTRA_INTENT is a SENDTO mail, with
 * the version and the device's mobile client id in its text.
 */
package at.calnoren.gui.activity.settings

import android.content.Intent
import at.calnoren.application.StartScreen
import at.calnoren.gui.activity.account.AccountTest
import at.calnoren.gui.activity.card.CardScreens
import at.calnoren.mobilepocket.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The drawer's about entry opens the about screen: the app's version, the legal texts, a mail with the device information. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartScreen.App::class)
class InfoTest {
    @Test
    fun drawerOpensTheAboutScreen() {
        val home = CardScreens.home()
        AccountTest.drawer(home, R.id.nav_about)
        val about = StartScreen.follow(home) { it is InfoActivity }
        StartScreen.idle()
        val screen = StartScreen.describe(about)
        val version = about.packageManager.getPackageInfo(about.packageName, 0).versionName
        // The label is matched with its closing quote and line break, so it must be a whole text,
        // and the version must sit in a second-text cell.
        assertTrue(screen, screen.contains("\"${about.getString(R.string.settings_appversion)}\"\n") && screen.contains("#cell_settings_second_text_text \"$version\""))
        for (entry in listOf(R.string.settings_imprint, R.string.settings_terms, R.string.settings_gdpr, R.string.settings_accessibility)) {
            assertTrue(screen, screen.contains("#cell_settings_second_text_title \"${about.getString(entry)}\""))
        }
        CardScreens.click(about, about.getString(R.string.common_support))
        // Takes the next started intent from the activity's shadow; the mail is the intent wrapped
        // inside it.
        val mail = shadowOf(about).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT), "AppVersion: $version" in mail.getStringExtra(Intent.EXTRA_TEXT)!!)
        // the mail names the device's mobile client, not the session's access token
        val client = StartScreen.backend.mobileClients.keys.last()
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT), "AppId: $client" in mail.getStringExtra(Intent.EXTRA_TEXT)!!)
    }
}
