package at.calnoren.gui.activity.account

import at.calnoren.common.StringResources
import at.calnoren.data.model.AccountType
import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.authentication.LoginCredentials
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import co.touchlab.kermit.Logger

class AppleLoginSuccessTask(
    private val fragment: ChooseAccountFragment,
    private val appleToken: String
) {

    suspend fun run() {
        try {
            ChooseAccountFragment.notifyBaseActivity(fragment)

            val loginType = AccountType.APPLE
            val authenticationRepo = try {
                RepoKoinComponent.authenticationRepoLazy.value
            } catch (e: Exception) {
                Logger.e(e) { "AuthenticationRepo could not be initialized" }
                throw MPCException(MPCError.NotInitialized(e))
            }
            authenticationRepo.requestForgotPassword(
                LoginCredentials.TokenCredentials("APPLE", appleToken)
            )

            // Storage is written only after the repo call returns, so any failure before this
            // leaves the stored login state unchanged.
            fragment.storage.loggedIn = true
            // Apple login stores a fixed localized user name rather than one taken from the token.
            fragment.storage.userName = fragment.getString(StringResources.account_details_apple_username)
            fragment.storage.accountType = loginType
            fragment.navigateToHome()
        } catch (e: Exception) {
            com.google.firebase.perf.logging.b.e(e)
            fragment.showAppleLoginError()
        } finally {
            // Runs on success too, after navigateToHome has already been called.
            fragment.dismissActivityDialog()
        }
    }
}
