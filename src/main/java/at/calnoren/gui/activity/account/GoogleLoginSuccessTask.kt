/*
 * Completes a Google sign-in by exchanging the received ID token for an account login. It then
 * stores the returned e-mail and the Google account type and navigates home. Any failure,
 * including a missing repository, is logged, passed to ErrorHandler and followed by a
 * Google-specific error on the fragment. The finally block dismisses the activity's dialog in
 * every case.
 */
package at.calnoren.gui.activity.account

import at.calnoren.data.model.AccountType
import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.authentication.LoginCredentials
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.webservice.rest.ErrorHandler
import co.touchlab.kermit.Logger

class GoogleLoginSuccessTask(
        private val fragment: ChooseAccountFragment,
        private val idToken: String,
) {

    suspend fun run() {
        try {
            try {
                fragment.notifyBaseActivity()

                val accountType = AccountType.GOOGLE
                val repo = try {
                    RepoKoinComponent.authenticationRepo.value
                } catch (e: Exception) {
                    Logger.e(e) { "AuthenticationRepo could not be initialized" }
                    throw MPCException(MPCError.NotInitialized(e))
                }
                // The login request returns the e-mail address of the account
                val email = repo.login(LoginCredentials.TokenCredentials("GOOGLE", idToken))
                // A null e-mail is stored as an empty username rather than skipped.
                fragment.storage.setUsername(email.orEmpty())
                fragment.storage.setLoginType(accountType)
                fragment.navigateToHome()
            } catch (e: Exception) {
                at.calnoren.utils.log.AppLogger.error(e)
                ErrorHandler.handle(fragment.activity, e) {}
                fragment.showGoogleLoginError()
            }
        } finally {
            fragment.dismissActivityDialog()
        }
    }
}
