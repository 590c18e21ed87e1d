/*
 * Tests logging out from the account details after a deep-link start of HomeActivity, and keeps in
 * its companion the helpers that the other account tests use. account registers a user on the
 * backend over HTTP, as another client would. login signs this phone into that user through the
 * authentication repository and stores the username in AppPreferences. home walks a first start
 * through the consent screen, and drawer and tap navigate the running home. A test typically calls
 * account, then home and login, then drawer. All of them share the backend at StartScreen.backend
 * and the one PASSWORD.
 */
package at.calnoren.gui.activity.account

import android.app.Activity
import android.app.AlertDialog as PlatformAlertDialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import at.calnoren.application.StartScreen
import at.calnoren.data.storage.AppPreferences
import at.calnoren.gui.activity.HomeActivity
import at.calnoren.gui.activity.settings.TacGdprConsentActivity
import at.calnoren.mobilepocket.R
import at.calnoren.mpccore.repo.authentication.LoginCredentials
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Logout from the account details (the account section of a deep link); test support for the other account and shell tests. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartScreen.App::class)
class AccountTest {
    @Test
    fun logoutFromTheAccountDetails() {
        login(account("ben@example.com"))
        // The extras make HomeActivity handle the start as a deep link with SELECT_FRAGMENT 0, and
        // the condition { true } accepts whichever activity StartScreen.run yields.
        val home = StartScreen.run(Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java)
            .putExtra("PARAM_HANDLE_DEEP_LINK", true).putExtra("SELECT_FRAGMENT", 0)) { true }
        StartScreen.idle()
        // performIdentifierAction returns false when the toolbar menu has no item with id 1, so
        // the assertion fails, printing the screen, if the menu is not built yet. The idle call
        // before it lets pending work run.
        assertTrue(StartScreen.describe(home), home.requireViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(1, 0))
        val logout = ShadowDialog.getLatestDialog() as AlertDialog
        // The item shows an AppCompat AlertDialog, and its positive button confirms.
        logout.getButton(PlatformAlertDialog.BUTTON_POSITIVE).performClick()
        StartScreen.idle()
        // After logout the repository must report no login, the stored username must be empty, and
        // the launcher's activity (compared by component) must be the next one started.
        assertFalse(RepoKoinComponent.authenticationRepo.value.isLoggedIn())
        assertEquals("", KoinJavaComponent.get<AppPreferences>(AppPreferences::class.java).getUsername())
        assertEquals(StartScreen.launcherIntent().component, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component)
    }

    companion object {
        /**
         * Shared by account and login, so every account made here signs in with the same password.
         */
        const val PASSWORD = "secret77"

        /** An account registered at the backend from another phone. */
        fun account(name: String): String {
            // Sends a JSON body by POST and fails with the path and status code for any status of
            // 300 or more. The connection is returned so that the caller can read its headers.
            fun post(path: String, body: String) = (URL(StartScreen.backend.baseUrl + path).openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"; doOutput = true; setRequestProperty("Content-Type", "application/json")
                outputStream.use { it.write(body.toByteArray()) }
                check(responseCode < 300) { "$path $responseCode" }
            }
            // The client is registered first. Its id is the last path segment of the Location
            // header: a Location ending in /v1/mobileclients/abc gives abc, which the registration
            // then names.
            val client = post("/v1/mobileclients", """{"appType":"MOBILE_POCKET","mobilePlatform":"ANDROID"}""")
                .getHeaderField("Location").substringAfterLast('/')
            // name and PASSWORD are put into the JSON as they are, so a name must not contain
            // quotes or backslashes.
            post("/v1/authentication/registration", """{"mobileClientId":"$client","user":"$name","password":"$PASSWORD"}""")
            return name
        }

        /** This phone logs in to [name] through the core, as the login screen does. */
        fun login(name: String) = runBlocking {
            RepoKoinComponent.authenticationRepo.value.login(LoginCredentials.PasswordCredentials(name, PASSWORD))
            KoinJavaComponent.get<AppPreferences>(AppPreferences::class.java).setUsername(name)
        }

        /** The first start from the launcher, through the terms consent, to the home screen. */
        fun home(): Activity {
            // StartScreen.run yields the consent screen. Accepting it lets follow reach the
            // HomeActivity that comes next.
            val consent = StartScreen.run { it is TacGdprConsentActivity }
            StartScreen.acceptConsent(consent)
            return StartScreen.follow(consent) { it is HomeActivity }
        }

        /** Picks an entry of the home screen's navigation drawer. */
        fun drawer(home: Activity, item: Int) {
            // Selects the item by its id through the drawer's menu without opening the drawer,
            // then idles so the chosen section is shown before the caller looks.
            home.requireViewById<com.google.android.material.navigation.NavigationView>(R.id.nav_view).menu.performIdentifierAction(item, 0)
            StartScreen.idle()
        }

        /** Taps the row that shows [text]. */
        fun tap(root: View, text: String) {
            // Searches depth-first for a TextView whose text equals text exactly. The first match
            // in child order wins, and views that are not shown count too.
            fun find(view: View): View? = if (view is TextView && view.text.toString() == text) view
                else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            var row = find(root) ?: error("no \"$text\"")
            // Climbs from the label to the nearest clickable ancestor. If none is clickable, the
            // cast throws once the climb passes the root view.
            while (!row.isClickable) row = row.parent as View
            row.performClick()
            StartScreen.idle()
        }
    }
}
