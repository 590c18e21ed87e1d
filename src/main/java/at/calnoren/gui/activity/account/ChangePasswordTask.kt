/*
 * Changes the user's password through the authentication repository inside a coroutine. A pending
 * dialog is shown first and always dismissed in the finally block. A successful call shows an info
 * alert. An MPCException is logged and passed to ErrorHandler, and a hub error's message is also
 * put on the old-password field. Any other exception is only logged and handled.
 */
package at.calnoren.gui.activity.account

import at.calnoren.common.StringResources
import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.utils.AppDialogs
import at.calnoren.webservice.rest.ErrorHandler
import co.touchlab.kermit.Logger
import unnamed.ErrorCallback

class ChangePasswordTask(
    private val activity: ChangePasswordActivity,
    private val username: String,
    private val password: String
) {

    suspend fun run() {
        try {
            activity.showPendingDialog()
            // Resolving the repo is wrapped so that a failed lookup becomes an MPCException with
            // NotInitialized, which the first catch then handles like any other MPC error.
            val authenticationRepo = try {
                RepoKoinComponent.authenticationRepo.value
            } catch (e: Exception) {
                Logger.e(e) { "AuthenticationRepo could not be initialized" }
                throw MPCException(MPCError.NotInitialized(e))
            }
            authenticationRepo.changePassword(username, password)
            // The success alert is reached only if changePassword returned without throwing.
            AppDialogs.showAlert(
                activity,
                activity.getString(StringResources.common_info),
                activity.getString(StringResources.account_alert_change_pw_success),
                activity.getString(StringResources.bss_common_button_ok),
                ConfirmDialogListener(activity, 0)
            )
        } catch (exception: MPCException) {
            at.calnoren.utils.log.AppLogger.error(exception)
            ErrorHandler.handle(activity, exception, ErrorCallback(2))
            // Only HubError puts a message inline on the field; other MPC errors are reported
            // through ErrorHandler alone.
            if (exception.error is MPCError.HubError) {
                activity.mTILOldPassword.error = (exception.error as MPCError.HubError).errorMessage
            }
        } catch (exception: Exception) {
            at.calnoren.utils.log.AppLogger.error(exception)
            ErrorHandler.handle(activity, exception, ErrorCallback(2))
        } finally {
            activity.dismissDialog()
        }
    }
}
