/*
 * Holds a card request and its confirmation data and, when invoked, forwards both unchanged to the
 * catalog elements repository's requestCard, returning its result.
 */
package at.calnoren.data.repo

import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.catalogElements.CatalogElementsRepo
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.mpccore.repo.models.MPCCardCreate
import at.calnoren.mpccore.repo.models.MPCConfirmationData
import co.touchlab.kermit.Logger

internal class RequestCardSuspendLambda(
    private val card: MPCCardCreate,
    private val data: MPCConfirmationData
) {
    /**
     * Resolved on each access. A failed lookup is logged and rethrown as MPCException with
     * NotInitialized, so invoke fails the same way before any request is made.
     */
    private val catalogElementsRepo: CatalogElementsRepo
        get() = try {
            RepoKoinComponent.catalogElementsRepo.value
        } catch (e: Exception) {
            Logger.e(e) { "CardsRepo could not be initialized" }
            throw MPCException(MPCError.NotInitialized(e))
        }

    suspend operator fun invoke() =
        catalogElementsRepo.requestCard(card, data)
}
