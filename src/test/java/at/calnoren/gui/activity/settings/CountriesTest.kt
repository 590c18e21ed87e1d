/*
 * Opens the country chooser from the settings list in the drawer, ticks Germany, and taps done.
 * The backend must then hold exactly the set DE for the user, and the chooser must be finishing.
 */
package at.calnoren.gui.activity.settings

import at.calnoren.application.StartScreen
import at.calnoren.gui.activity.account.AccountTest
import at.calnoren.gui.activity.card.CardScreens
import at.calnoren.gui.activity.settings.country.CountriesActivity
import at.calnoren.mobilepocket.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The country filter from the settings list lists the backend's countries and stores the ticked one there; saving closes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartScreen.App::class)
class CountriesTest {
    @Test
    fun tickedCountryIsStoredOnTheBackend() {
        val home = CardScreens.home()
        AccountTest.drawer(home, R.id.nav_settings)
        CardScreens.click(home, home.getString(R.string.countries_choose_country))
        val countries = StartScreen.follow(home) { it is CountriesActivity }
        // Idles so that the countries from the backend are listed before Germany is clicked.
        StartScreen.idle()
        CardScreens.click(countries, "Germany")
        shadowOf(countries).clickMenuItem(R.id.menu_activity_countries_done)
        // Idles so that the save reaches the backend before its state is read.
        StartScreen.idle()
        assertEquals(setOf("DE"), CardScreens.user().selectedCountries)
        assertTrue(countries.isFinishing)
    }
}
