/*
 * Wraps one paged card-transactions request: invoking the object fetches the catalog elements
 * repository from the Koin component and calls getCardTransactions with the stored public id,
 * offset and limit.
 */
package at.calnoren.data.repo

import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.catalogElements.CatalogElementsRepo
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import co.touchlab.kermit.Logger

class GetCardTransactionsLambda(
		private val publicId: String,
		private val offset: Int,
		private val limit: Int,
) {
	suspend operator fun invoke() = catalogElementsRepo().run {
		getCardTransactions(publicId, offset, limit)
	}

	private fun catalogElementsRepo(): CatalogElementsRepo {
		// Any failure while resolving the repository is logged, then rethrown as MPCException with
		// NotInitialized.
		return try {
			RepoKoinComponent.catalogElementsRepo.value
		} catch (e: Exception) {
			logNotInitialized(e)
			throw MPCException(MPCError.NotInitialized(e))
		}
	}

	private fun logNotInitialized(e: Exception) {
		Logger.e(e) { "CardsRepo could not be initialized" }
	}
}
