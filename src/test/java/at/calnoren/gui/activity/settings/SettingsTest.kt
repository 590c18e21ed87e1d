/*
 * Opens the drawer's settings entry and checks that home itself, not a new activity, now carries
 * the settings title and lists four entries as normal title cells.
 */
package at.calnoren.gui.activity.settings

import at.calnoren.application.StartScreen
import at.calnoren.gui.activity.account.AccountTest
import at.calnoren.gui.activity.card.CardScreens
import at.calnoren.mobilepocket.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The drawer's settings entry shows the settings list with its entries, under its title. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartScreen.App::class)
class SettingsTest {
    @Test
    fun drawerShowsTheSettingsList() {
        val home = CardScreens.home()
        AccountTest.drawer(home, R.id.nav_settings)
        val screen = StartScreen.describe(home)
        assertEquals(home.getString(R.string.menu_settings_title), home.title.toString())
        for (entry in listOf(R.string.permissions_title, R.string.countries_choose_country, R.string.passcode_passcode, R.string.settings_recommend)) {
            // Each entry is matched by its cell id and its quoted text, so the same text elsewhere
            // on the screen doesn't count.
            assertTrue(screen, screen.contains("#cell_settings_normal_title \"${home.getString(entry)}\""))
        }
    }
}
