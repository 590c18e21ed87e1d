/*
 * Registers a new account from the login screen and then changes its password from the account
 * details, driving the app's activities under Robolectric. It uses home, drawer and tap from
 * AccountTest's companion. Each step hands StartScreen.follow the current activity and a
 * condition, then works on the activity it returns. The new user is looked up in the backend's
 * user list, and its passwordHash is read before the change so that the test can wait on it and
 * then assert that it differs.
 */
package at.calnoren.gui.activity.account

import android.view.View
import android.widget.EditText
import at.calnoren.application.StartScreen
import at.calnoren.gui.activity.HomeActivity
import at.calnoren.gui.activity.account.AccountTest.Companion.drawer
import at.calnoren.gui.activity.account.AccountTest.Companion.home
import at.calnoren.gui.activity.account.AccountTest.Companion.tap
import at.calnoren.mobilepocket.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** An account made on the login screen, whose password is then changed from the account details. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartScreen.App::class)
class AccountRegisterTest {
    @Test
    fun registerOnTheLoginScreenThenChangeThePassword() {
        val home = home()
        drawer(home, R.id.nav_account)
        // Each of the four sign-in buttons' labels must appear, in quotes, in the text that
        // StartScreen.describe gives for the home screen.
        for (button in listOf(R.string.account_choose_button_mp, R.string.account_choose_button_google,
                R.string.account_choose_button_facebook, R.string.account_choose_button_apple)) {
            // The describe text is also the assertion message, so a failure prints what the screen
            // showed.
            assertTrue(StartScreen.describe(home), "\"${home.getString(button)}\"" in StartScreen.describe(home))
        }
        home.requireViewById<View>(R.id.activity_choose_account_btn_mp).performClick()
        val login = StartScreen.follow(home) { it is LoginActivity }
        assertTrue(StartScreen.describe(login), "\"${login.getString(R.string.account_login_forgot_pw)}\"" in StartScreen.describe(login))
        login.requireViewById<View>(R.id.activity_login_btn_register).performClick()
        val register = StartScreen.follow(login) { it is RegisterAccountActivity }
        register.requireViewById<EditText>(R.id.activity_register_account_txtusername).setText("carla@example.com")
        register.requireViewById<EditText>(R.id.activity_register_account_txtpassword).setText("secret77")
        register.requireViewById<EditText>(R.id.activity_register_account_txtpasswordagain).setText("secret77")
        shadowOf(register).clickMenuItem(R.id.menu_activity_register_done)
        // it !== home rules out the first home activity, so only a HomeActivity started after the
        // registration ends the wait.
        val account = StartScreen.follow(register) { it !== home && it is HomeActivity }
        // single throws if no user, or more than one user, has this username, so the registration
        // must create exactly one.
        val user = StartScreen.backend.users.values.single { it.username == "carla@example.com" }

        drawer(account, R.id.nav_account)
        assertEquals(account.getString(R.string.account_title), account.title.toString())
        tap(account.window.decorView, account.getString(R.string.account_change_pw_title))
        val change = StartScreen.follow(account) { it is ChangePasswordActivity }
        // The hash is read before the change is submitted. The follow below re-reads the same user
        // object until the hash is no longer this value.
        val hash = user.passwordHash
        change.requireViewById<EditText>(R.id.activity_change_password_txtoldpassword).setText("secret77")
        change.requireViewById<EditText>(R.id.activity_change_password_txtpassword).setText("newsecret88")
        change.requireViewById<EditText>(R.id.activity_change_password_txtpasswordagain).setText("newsecret88")
        shadowOf(change).clickMenuItem(R.id.menu_activity_change_password_done)
        StartScreen.follow(change) { user.passwordHash != hash }
        assertNotEquals(hash, user.passwordHash)
    }
}
