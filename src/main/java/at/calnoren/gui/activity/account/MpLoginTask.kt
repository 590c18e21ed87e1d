/*
 * Logs in with a username and password behind a pending dialog. On success it saves the username
 * and the password login type, then finishes the login activity with RESULT_OK. Errors are logged
 * and routed to ErrorHandler, which leaves the activity open for another attempt, and the dialog
 * is dismissed in the finally block.
 */
package at.calnoren.gui.activity.account

import android.app.Activity
import at.calnoren.data.model.AccountType
import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.authentication.LoginCredentials
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.webservice.rest.ErrorHandler
import co.touchlab.kermit.Logger

class MpLoginTask(
        private val activity: LoginActivity,
        private val username: String,
        private val password: String,
) {

    suspend fun run() {
        try {
            try {
                activity.showPendingDialog()

                val accountType = AccountType.MP_USERNAME_PASSWORD
                val repo = try {
                    RepoKoinComponent.authenticationRepo.value
                } catch (e: Exception) {
                    Logger.e(e) { "AuthenticationRepo could not be initialized" }
                    throw MPCException(MPCError.NotInitialized(e))
                }
                repo.login(LoginCredentials.PasswordCredentials(username, password))
                // Storage is written only after login returns, so a rejected login leaves the
                // previously stored account untouched.
                activity.storage.setUsername(username)
                activity.storage.setLoginType(accountType)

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
