/*
 * Drives login with the own account from the drawer, using AccountTest's companion helpers to get
 * an account name, a started HomeActivity and the drawer entry. The test picks own-account login,
 * enters the name and PASSWORD in LoginActivity, and submits through the menu action. It then
 * waits for a new HomeActivity, after which the core must report logged in and the settings store
 * must hold that name.
 */
package at.calnoren.gui.activity.account

import android.view.View
import android.widget.EditText
import at.calnoren.application.StartScreen
import at.calnoren.data.storage.AppPreferences
import at.calnoren.gui.activity.HomeActivity
import at.calnoren.gui.activity.account.AccountTest.Companion.PASSWORD
import at.calnoren.gui.activity.account.AccountTest.Companion.account
import at.calnoren.gui.activity.account.AccountTest.Companion.drawer
import at.calnoren.gui.activity.account.AccountTest.Companion.home
import at.calnoren.mobilepocket.R
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Login with the own account from the drawer's account entry (one test a class: the app starts Koin once a process). */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartScreen.App::class)
class AccountLoginTest {
    @Test
    fun loginWithOwnAccountFromTheDrawer() {
        val name = account("anna@example.com")
        val home = home()
        drawer(home, R.id.nav_account)
        home.requireViewById<View>(R.id.activity_choose_account_btn_mp).performClick()
        // Follows from the home screen until LoginActivity is in front.
        val login = StartScreen.follow(home) { it is LoginActivity }
        login.requireViewById<EditText>(R.id.activity_login_username).setText(name)
        login.requireViewById<EditText>(R.id.activity_login_password).setText(PASSWORD)
        // Submits through the menu item, not a button, by way of the activity's shadow.
        shadowOf(login).clickMenuItem(R.id.menu_activity_login_done)
        // Both earlier activities are excluded, so only a HomeActivity started after the login
        // counts.
        StartScreen.follow(login) { it !== login && it !== home && it is HomeActivity }
        assertTrue(RepoKoinComponent.authenticationRepo.value.isLoggedIn())
        // The username stored in AppPreferences must be the same name typed into the form.
        assertEquals(name, KoinJavaComponent.get<AppPreferences>(AppPreferences::class.java).getUsername())
    }

}
