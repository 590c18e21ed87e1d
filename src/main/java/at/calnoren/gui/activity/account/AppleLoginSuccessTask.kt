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
            fragment.notifyBaseActivity()

            val loginType = AccountType.APPLE
            val authenticationRepo = try {
                RepoKoinComponent.authenticationRepo.value
            } catch (e: Exception) {
                Logger.e(e) { "AuthenticationRepo could not be initialized" }
                throw MPCException(MPCError.NotInitialized(e))
            }
            authenticationRepo.login(
                LoginCredentials.TokenCredentials("APPLE", appleToken)
            )

            // Storage is written only after the repo call returns, so any failure before this
            // leaves the stored login state unchanged.
            // Apple login stores a fixed localized user name rather than one taken from the token.
            fragment.storage.setUsername(fragment.getString(StringResources.account_details_apple_username))
            fragment.storage.setLoginType(loginType)
            fragment.navigateToHome()
        } catch (e: Exception) {
            at.calnoren.utils.log.AppLogger.error(e)
            fragment.showAppleLoginError()
        } finally {
            // Runs on success too, after navigateToHome has already been called.
            fragment.dismissActivityDialog()
        }
    }
}
