/*
 * Drives the passcode dialog through the settings screen and through the start, and checks the
 * outcome in AppPreferences. Each test either sets a passcode in the preferences first or leaves
 * none. settings() opens home and its settings, and tap() clicks a row. enter() types a code into
 * the dialog that pinDialog() finds, then idles the looper so the dialog's check has run before
 * the assertions.
 */
package at.calnoren.gui.widget.passcodeauth

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import at.calnoren.application.StartScreen
import at.calnoren.data.storage.AppPreferences
import at.calnoren.gui.activity.HomeActivity
import at.calnoren.gui.activity.settings.TacGdprConsentActivity
import at.calnoren.mobilepocket.R
import com.google.android.material.navigation.NavigationView
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import at.calnoren.common.R as CommonR

/** The passcode from the settings screen and at the start (PasscodeAuthDialog against AppPreferences). */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartScreen.App::class)
class PasscodeAuthDialogTest {
    /**
     * The tests set the passcode through this object, and the app's screens read the same
     * preferences.
     */
    private val prefs: AppPreferences = KoinJavaComponent.get(AppPreferences::class.java)

    /** Each test's application starts Koin anew. */
    @After
    fun stopKoin() = org.koin.core.context.stopKoin()

    @Test
    fun settingsSetsPasscode() {
        tap(settings(), CommonR.string.passcode_passcode)
        // A new passcode is typed twice, the second time as its confirmation.
        enter("2468"); enter("2468")
        assertTrue(prefs.checkPasscode("2468"))
    }

    @Test
    fun settingsChangesPasscode() {
        prefs.setPasscodePassword("1111")
        tap(settings(), CommonR.string.passcode_change_code)
        // The old code comes first, then the new one and its confirmation, which makes three
        // entries.
        enter("1111"); enter("2222"); enter("2222")
        assertTrue(prefs.checkPasscode("2222"))
    }

    @Test
    fun settingsDeactivatesPasscode() {
        prefs.setPasscodePassword("1111")
        tap(settings(), CommonR.string.passcode_passcode)
        // With a passcode set, the passcode row switches it off once the current code is
        // confirmed.
        enter("1111")
        assertFalse(prefs.hasPasscode())
    }

    @Test
    fun settingsTurnsOnWipeAfterTheCode() {
        prefs.setPasscodePassword("1111")
        tap(settings(), CommonR.string.passcode_delete_data_short)
        // The wipe option is switched on only after the current code has been confirmed.
        enter("1111")
        assertTrue(prefs.isPasscodeDeleteData())
    }

    @Test
    fun startAsksForPasscodeAndRightCodeLeadsHome() {
        prefs.setPasscodePassword("1357")
        val splash = toPasscodePrompt()
        assertTrue(StartScreen.describe(splash), pinDialog() != null && splash !is HomeActivity)
        enter("1357")
        assertTrue(StartScreen.follow(splash) { it is HomeActivity } is HomeActivity)
    }

    @Test
    fun tenWrongCodesWithWipeOnResetTheAccount() {
        prefs.setPasscodePassword("1357")
        prefs.setPasscodeDeleteData(true)
        val splash = toPasscodePrompt()
        // Ten wrong entries of 0000 with the wipe option on must end in the message that reports
        // the data as deleted.
        repeat(10) { enter("0000") }
        assertTrue(StartScreen.describe(splash), StartScreen.describe(splash)
            .contains(splash.getString(CommonR.string.passcode_code_wrong_data_deleted)))
    }

    /**
     * From the launcher to the splash's passcode prompt, through the terms consent where it comes
     * (the data layer's singletons keep an earlier test's acceptance).
     */
    private fun toPasscodePrompt(): Activity {
        // Any of three states ends the wait, since whether the consent appears depends on what
        // earlier tests left in the data layer.
        val front = StartScreen.run { pinDialog() != null || it is TacGdprConsentActivity || it is HomeActivity }
        if (front !is TacGdprConsentActivity) return front
        StartScreen.acceptConsent(front)
        return StartScreen.follow(front) { pinDialog() != null || it is HomeActivity }
    }

    /** The home screen's drawer entry for the settings. */
    private fun settings(): Activity {
        // Home is started directly by an explicit intent, not through the splash.
        val home = StartScreen.run(Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java)) { it is HomeActivity }
        home.requireViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_settings, 0)
        StartScreen.idle()
        return home
    }

    /** Taps the settings row with [title] (its switch where it has one). */
    private fun tap(activity: Activity, title: Int) {
        val list = activity.requireViewById<RecyclerView>(R.id.activity_settings_list)
        // Only rows that are laid out are children of the list, and single() fails if no row or
        // more than one row has the title.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.single {
            it.findViewById<TextView>(R.id.cell_settings_normal_title)?.text == activity.getString(title)
        }
        // A visible toggle takes the click, and otherwise the row itself does.
        row.findViewById<View>(R.id.cell_settings_normal_toggle)?.takeIf { it.visibility == View.VISIBLE }?.performClick() ?: row.performClick()
        StartScreen.idle(100)
    }

    /**
     * lastOrNull picks the most recent dialog that is showing and holds the code field, since
     * earlier dialogs stay in the shown list.
     */
    private fun pinDialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull {
        it.isShowing && it.findViewById<View>(R.id.activity_passcode_dummy_edit) != null
    }

    /** Types [code] into the PIN dialog; the dialog checks it 100 ms after the fourth digit. */
    private fun enter(code: String) {
        pinDialog()!!.findViewById<EditText>(R.id.activity_passcode_dummy_edit)!!.setText(code)
        // 200 ms covers the 100 ms delay before the check, so the check and its effects have run
        // when enter returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }
}
