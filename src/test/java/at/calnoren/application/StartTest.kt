/*
 * Drives the app from its launcher start on Robolectric, with StartScreen.App as the application.
 * It runs until the consent screen shows, creates a card on the backend for the one user the start
 * signed in, and accepts consent. It then follows the app until a HomeActivity lists exactly one
 * card. The card is created before consent is accepted, so it already exists when the home screen
 * loads its list.
 */
package at.calnoren.application

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import at.calnoren.gui.activity.HomeActivity
import at.calnoren.gui.activity.settings.TacGdprConsentActivity
import at.calnoren.mobilepocket.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.createCard
import stubserver.j

/** The program's start from its launcher intent against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartScreen.App::class)
class StartTest {
    @Test
    fun firstStartAsksForConsentAndLeadsToHome() {
        val consent = StartScreen.run { it is TacGdprConsentActivity }
        assertTrue(StartScreen.describe(consent), consent is TacGdprConsentActivity)
        // The start signed in anonymously; the backend holds a card for that user.
        val user = StartScreen.backend.users.values.single()
        StartScreen.backend.createCard(user, j("cardTypePublicId" to "ct-north", "barcodeNumber" to "4711"))
        StartScreen.acceptConsent(consent)
        // Gives null while the activity has no such list or its adapter is not set yet, so the
        // predicate below keeps waiting instead of failing.
        val cards = { home: Activity -> home.findViewById<RecyclerView>(R.id.catalog_element_list)?.adapter?.itemCount }
        val home = StartScreen.follow(consent) { it is HomeActivity && cards(it) == 1 }
        assertEquals(StartScreen.describe(home), 1, cards(home))

        // Prints what StartScreen.write returns for the home screen to the test output; nothing
        // asserts on it.
        println(StartScreen.write(home))
    }
}
