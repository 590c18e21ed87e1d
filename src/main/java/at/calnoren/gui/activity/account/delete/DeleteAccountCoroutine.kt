/*
 * Deletes the account when the delete screen's deleteFlow emits: it shows a pending dialog,
 * deletes the account through the authentication repository, then resets local account state;
 * errors are logged and passed to ErrorHandler.
 */
package at.calnoren.gui.activity.account.delete

import androidx.lifecycle.lifecycleScope
import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.sync.AccountReset
import at.calnoren.webservice.rest.ErrorHandler
import co.touchlab.kermit.Logger
import kotlinx.coroutines.launch

fun DeleteAccountActivity.deleteAccount()
{
    lifecycleScope.launch {
        try
        {
            showPendingDialog()
            // A failure to get the repository is rethrown as MPCException, so the outer catch
            // handles it like other errors.
            val authenticationRepo = try
            {
                RepoKoinComponent.authenticationRepo.value
            } catch (e: Exception)
            {
                Logger.e(e) { "AuthenticationRepo could not be initialized" }
                throw MPCException(MPCError.NotInitialized(e))
            }
            authenticationRepo.deleteAccount()
            // The reset runs only if deleteAccount returned without throwing.
            AccountReset.resetAccount(this@deleteAccount, false, null)

        } catch (e: Exception)
        {
            at.calnoren.utils.log.AppLogger.error(e)
            ErrorHandler.handle(this@deleteAccount, e) { }
        }
        finally
        {
            // The dialog is dismissed whether deletion succeeded or failed.
            dismissDialog()
        }
    }
}
