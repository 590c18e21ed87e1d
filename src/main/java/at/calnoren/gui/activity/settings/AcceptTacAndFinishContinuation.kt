/*
 * Suspending helper that records acceptance of the consent screen's terms and privacy versions,
 * then closes that screen with RESULT_OK.
 */
package at.calnoren.gui.activity.settings

import android.app.Activity
import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import co.touchlab.kermit.Logger

suspend fun acceptTacAndFinish(activity: TacGdprConsentActivity) {
    val tncRepo = try {
        RepoKoinComponent.termsAndConditionsRepo.value
    } catch (exception: Exception) {
        Logger.e(exception) { "TermsAndConditionsRepo could not be initialized" }
        // A failed repository lookup is rethrown as MPCError.NotInitialized inside MPCException,
        // and the activity stays open.
        throw MPCException(MPCError.NotInitialized(exception))
    }
    tncRepo.accept(TacGdprConsentActivity.TERMS_VERSION, TacGdprConsentActivity.PRIVACY_VERSION)
    activity.setResult(Activity.RESULT_OK)
    activity.finish()
}
