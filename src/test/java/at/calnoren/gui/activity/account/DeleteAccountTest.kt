/*
 * Deletes a logged-in account from the account details. The account is registered on the backend
 * and logged in after the first start. The toolbar menu item with id 2 then leads to
 * DeleteAccountActivity, where the description and both buttons must be shown before the primary
 * button is clicked. The test then waits until the backend's user is marked deleted.
 */
package at.calnoren.gui.activity.account

import androidx.appcompat.widget.Toolbar
import at.calnoren.application.StartScreen
import at.calnoren.gui.activity.account.AccountTest.Companion.account
import at.calnoren.gui.activity.account.AccountTest.Companion.drawer
import at.calnoren.gui.activity.account.AccountTest.Companion.home
import at.calnoren.gui.activity.account.AccountTest.Companion.login
import at.calnoren.gui.activity.account.delete.DeleteAccountActivity
import at.calnoren.gui.activity.card.CardScreens
import at.calnoren.mobilepocket.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Deleting the account from the account details' menu: the screen explains it, its delete button deletes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartScreen.App::class)
class DeleteAccountTest {
    @Test
    fun deleteFromTheAccountDetails() {
        val name = account("dora@example.com")
        val home = home()
        // The login happens after home(), so the first start runs without an account.
        login(name)
        drawer(home, R.id.nav_account)
        // The return value is not checked here; reaching DeleteAccountActivity in the next step is
        // what shows the item worked.
        home.requireViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(2, 0)
        val delete = StartScreen.follow(home) { it is DeleteAccountActivity }
        StartScreen.idle()
        for (text in listOf(R.string.delete_account_description, R.string.delete_account_button_primary, R.string.delete_account_button_secondary)) {
            assertTrue(StartScreen.describe(delete), "\"${delete.getString(text)}\"" in StartScreen.describe(delete))
        }
        // CardScreens.click matches only views that are shown, so the primary button must be
        // visible.
        CardScreens.click(delete, delete.getString(R.string.delete_account_button_primary))
        val user = StartScreen.backend.users.values.single { it.username == "dora@example.com" }
        // user is the backend's own object, and the condition re-reads its deleted flag until it
        // is set.
        StartScreen.follow(delete) { user.deleted }
        assertTrue(user.deleted)
    }
}
