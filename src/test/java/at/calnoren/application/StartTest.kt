package at.calnoren.application

import android.widget.CheckBox
import at.calnoren.gui.activity.HomeActivity
import at.calnoren.gui.activity.settings.TacGdprConsentActivity
import at.calnoren.mobilepocket.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The program's start from its launcher intent against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartScreen.App::class)
class StartTest {
    @Test
    fun firstStartAsksForConsentAndLeadsToHome() {
        val consent = StartScreen.run { it is TacGdprConsentActivity }
        assertTrue(StartScreen.describe(consent), consent is TacGdprConsentActivity)
        consent.requireViewById<CheckBox>(R.id.checkbox_tac).isChecked = true
        consent.requireViewById<CheckBox>(R.id.checkbox_gdpr).isChecked = true
        consent.requireViewById<android.view.View>(R.id.activity_gdpr_btn_accept).performClick()
        val home = StartScreen.follow(consent) { it is HomeActivity }
        assertTrue(StartScreen.describe(home), home is HomeActivity)

        println(StartScreen.write(home))
    }
}
