/*
 * Sends a card receipt: invoking the object fetches the catalog elements repository from the Koin
 * component and passes the card id and recipient to its uploadImage call. Any failure while
 * resolving the repository is logged and rethrown as MPCException with NotInitialized.
 */
package at.calnoren.data.repo

import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.catalogElements.CatalogElementsRepo
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import co.touchlab.kermit.Logger

class SendCardReceiptLambda(
		private val cardId: String,
		private val recipient: String,
) {
	suspend operator fun invoke() = catalogElementsRepo().run {
		uploadImage(cardId, recipient)
	}

	private fun catalogElementsRepo(): CatalogElementsRepo {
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
