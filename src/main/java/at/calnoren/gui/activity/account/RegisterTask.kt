/*
 * Registers a new account with a username and password behind a pending dialog. It records the
 * account as a username-password login in account storage and finishes the registration screen
 * with RESULT_OK. A failed repository lookup is rethrown as a not-initialized error so the single
 * catch handles it: it logs the error and passes it to ErrorHandler, with the screen left open.
 * The dialog is dismissed in finally whatever the outcome.
 */
package at.calnoren.gui.activity.account

import android.app.Activity
import at.calnoren.data.model.AccountType
import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.webservice.rest.ErrorHandler
import co.touchlab.kermit.Logger

class RegisterTask(
        private val activity: RegisterAccountActivity,
        private val username: String,
        private val password: String,
) {
    suspend fun run() {
        try {
            try {
                activity.showPendingDialog()
                val repo = try {
                    RepoKoinComponent.authenticationRepo.value
                } catch (e: Exception) {
                    Logger.e(e) { "AuthenticationRepo could not be initialized" }
                    throw MPCException(MPCError.NotInitialized(e))
                }
                repo.register(username, password)
                activity.accountStorage.setUsername(username)
                activity.accountStorage.setLoginType(AccountType.MP_USERNAME_PASSWORD)

                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            } catch (e: Exception) {
                at.calnoren.utils.log.AppLogger.error(e)
                ErrorHandler.handle(activity, e) {}
            }
        } finally {
            activity.dismissDialog()
        }
    }
}
