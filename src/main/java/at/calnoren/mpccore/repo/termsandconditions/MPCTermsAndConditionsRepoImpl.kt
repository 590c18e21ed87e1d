/*
 * Records terms-and-conditions acceptance locally and syncs it with the remote API. accept writes
 * the content and ACCEPTED_OFFLINE first, then posts it right away when logged in.
 * acceptTermsIfNeeded later posts stored content still marked ACCEPTED_OFFLINE, and throws
 * TermsNotAccepted when nothing was accepted. statusFlow maps the stored status, so every
 * insertTacStatus call reaches its observers.
 */
package at.calnoren.mpccore.repo.termsandconditions

import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.local.MPCLocal
import at.calnoren.mpccore.remote.api.termsandconditions.TermsAndConditionsApi
import at.calnoren.mpccore.repo.authentication.AuthenticationDataSource
import at.calnoren.mpccore.repo.models.MPCTacContent
import at.calnoren.mpccore.repo.models.MPCTacStatus
import at.calnoren.mpccore.repo.models.mapping.toDtoModel
import at.calnoren.mpccore.repo.models.mapping.toLocalModel
import at.calnoren.mpccore.repo.models.mapping.toMPCModel
import co.touchlab.kermit.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Clock

public class MPCTermsAndConditionsRepoImpl(
    private val remoteApi: TermsAndConditionsApi,
    private val localSource: MPCLocal,
    private val authRepo: AuthenticationDataSource,
) : TermsAndConditionsGate {

    public override val statusFlow: Flow<MPCTacStatus> =
        localSource.getTacStatus().map { it.toMPCModel() }

    public override suspend fun accept(tacContentType: Int, tacContentVersion: Int): Unit {
        val content =
            MPCTacContent(tacContentType, tacContentVersion, Clock.System.now())
        localSource.insertTacContent(content.toLocalModel())
        // Both are stored before the network call so acceptance survives a failed or offline send;
        // the status becomes ACCEPTED only inside acceptContent.
        localSource.insertTacStatus(MPCTacStatus.ACCEPTED_OFFLINE.toLocalModel())
        try {
            if (authRepo.isLoggedIn()) acceptContent(content, false)
        } catch (mpcExc: MPCException) { // Check if there was an error concerning our internet connection
            Logger.e(mpcExc) { "The terms and conditions could not be accepted" }
            // Offline errors are swallowed, leaving ACCEPTED_OFFLINE for acceptTermsIfNeeded to
            // resend; any other error is rethrown with the local data already written.
            if (mpcExc.error !is MPCError.Offline) throw mpcExc
        }
    }

    public override suspend fun revoke(): Unit {
        // Throws NullPointerException when no content is stored, for example before any accept.
        val content = localSource.getTacContent()!!.toMPCModel()
        val revokeDto = content.toDtoModel()
        // Local state is cleared only after the remote revoke returns, so a failing call leaves it
        // unchanged.
        remoteApi.revokeTerms(revokeDto)
        localSource.insertTacStatus(MPCTacStatus.NOT_ACCEPTED.toLocalModel())
        localSource.insertTacContent(null)
    }


    /**
     * Accepts Terms&Conditions if the content should have been accepted
     */
    override suspend fun acceptTermsIfNeeded(skipInterceptors: Boolean) {
        val tacStatus =
            statusFlow.first()
        when (tacStatus) {
            MPCTacStatus.NOT_ACCEPTED -> throw MPCException(MPCError.TermsNotAccepted(IllegalStateException("Terms & Conditions not accepted")))
            MPCTacStatus.ACCEPTED_OFFLINE -> {
                // accept stores the content before setting this status, so content is expected to
                // exist here.
                val content =
                    localSource.getTacContent()!!.toMPCModel()
                // Send the tac request
                acceptContent(content, skipInterceptors)
            }

            MPCTacStatus.ACCEPTED -> {
                /* nothing to do, was already online accepted */
            }
        }
    }

    /**
     * Returns the accepted [MPCTacContent] from local storage.
     */
    public override fun getTacContent(): MPCTacContent? {
        // Blocks the calling thread until the local read finishes.
        val tacEntity = runBlocking {
            localSource.getTacContent()
        }
        return tacEntity?.toMPCModel()
    }

    private suspend fun acceptContent(
        content: MPCTacContent,
        skipInterceptors: Boolean
    ) {
        val tacDto = content.toDtoModel()
        remoteApi.acceptTerms(tacDto, skipInterceptors)

        // Reached only if acceptTerms returned without throwing.
        localSource.insertTacStatus(MPCTacStatus.ACCEPTED.toLocalModel())
    }
}
