/*
 * Requests a password-reset e-mail for the given address behind a pending dialog and confirms
 * success with a snackbar. A failed repository lookup is rethrown as a not-initialized error so
 * that the one inner catch logs every failure and hands it to ErrorHandler. The outer finally
 * dismisses the dialog on success and failure alike.
 */
package at.calnoren.gui.activity.account

import at.calnoren.common.StringResources
import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.utils.AppDialogs
import at.calnoren.webservice.rest.ErrorHandler
import co.touchlab.kermit.Logger

class ForgotPasswordTask(
        private val activity: LoginActivity,
        private val email: String,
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
                repo.requestForgotPassword(email)
                AppDialogs.showSnackbar(activity.findViewById(android.R.id.content), activity.getString(StringResources.account_alert_pw_sent))
            } catch (e: Exception) {
                at.calnoren.utils.log.AppLogger.error(e)
                ErrorHandler.handle(activity, e) {}
            }
        } finally {
            activity.dismissDialog()
        }
    }
}
