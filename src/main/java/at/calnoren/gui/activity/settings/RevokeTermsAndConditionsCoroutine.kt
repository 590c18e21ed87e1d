/*
 * Revokes the user's terms-and-conditions consent from a coroutine launched by the consent screen.
 * While a pending dialog shows, it resolves the repository, revokes, then resets the account. Any
 * failure is logged, handed to ErrorHandler and followed by a refresh of the accept button. The
 * dialog is dismissed in every case.
 */
package at.calnoren.gui.activity.settings

import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.mpccore.repo.termsandconditions.TermsAndConditionsRepo
import at.calnoren.sync.AccountReset
import at.calnoren.webservice.rest.ErrorHandler
import co.touchlab.kermit.Logger
import unnamed.ErrorCallback

class RevokeTermsAndConditionsCoroutine(private val activity: TacGdprConsentActivity) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** The form in which ActionClickListener launches it. */
    constructor(activity: TacGdprConsentActivity, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?) : this(activity)

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = revoke()

    suspend fun revoke() {
        try {
            activity.showPendingDialog()
            val repo: TermsAndConditionsRepo = try {
                RepoKoinComponent.termsAndConditionsRepo.value
            } catch (exc: Exception) {
                Logger.e(exc) { "TermsAndConditionsRepo could not be initialized" }
                // Wrapping the lookup failure as a NotInitialized MPCException sends it to the
                // outer catch, like any other revoke error.
                throw MPCException(MPCError.NotInitialized(exc))
            }
            repo.revoke()

            // Reached only when revoke returns without throwing.
            AccountReset.resetAccount(activity, false, null)
        } catch (e: Exception) {
            at.calnoren.utils.log.AppLogger.error(e)

            ErrorHandler.handle(activity, e, ErrorCallback(2))

            activity.updateAcceptButton()
        } finally {
            activity.dismissDialog()
        }
    }
}
