/*
 * Checks that terms accepted under an older privacy version are asked again. Once home is up, an
 * acceptance one privacy version back is stored through the terms repository, and StartScreen.run
 * must land on the consent screen showing its update description. Ticking the terms box must raise
 * no dialog. Unticking it raises one whose positive button revokes the consent, after which the
 * user's accepted terms on the backend are null.
 */
package at.calnoren.gui.activity.settings

import android.content.DialogInterface
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import at.calnoren.application.StartScreen
import at.calnoren.gui.activity.card.CardScreens
import at.calnoren.mobilepocket.R
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.utils.AppDialogs
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Terms accepted in an earlier version are asked again on the next start, in the update form, where the consent can be revoked. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartScreen.App::class)
class TermsUpdateTest {
    @Test
    fun earlierTermsAreAskedAgainAndRevoked() {
        CardScreens.home()
        val user = CardScreens.user()
        // the user had accepted an earlier privacy policy
        runBlocking { RepoKoinComponent.termsAndConditionsRepo.value.accept(TacGdprConsentActivity.TERMS_VERSION, TacGdprConsentActivity.PRIVACY_VERSION - 1) }
        val consent = StartScreen.run { it is TacGdprConsentActivity }
        assertTrue(StartScreen.describe(consent), "\"${consent.getString(R.string.tac_gdpr_description_update)}\"" in StartScreen.describe(consent))
        // (the test phone's signing-certificate alert, which a phone with the app's certificate never shows)
        AppDialogs.currentDialog?.dismiss()
        val box = consent.requireViewById<CheckBox>(R.id.checkbox_tac)
        // ticking a box to accept the new terms asks nothing; unticking it offers the revoke
        box.isChecked = true
        // takeIf(isShowing) lets a dialog that exists but was dismissed pass; only a visible one
        // fails the check.
        assertNull(AppDialogs.currentDialog?.takeIf { it.isShowing })
        box.isChecked = false
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits on the consent screen until the backend has cleared the acceptance.
        StartScreen.follow(consent) { user.acceptedTerms == null }
        assertNull(user.acceptedTerms)
    }
}
