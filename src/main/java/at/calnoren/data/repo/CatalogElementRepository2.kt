/*
 * Declares two repository operations: storing a catalog element with its pkPass string, and a
 * suspending paged query for card transactions that may throw MPCException.
 */
package at.calnoren.data.repo

import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.models.MPCItemFilters
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCatalogElement
import at.calnoren.mpccore.repo.models.MPCItem

interface CatalogElementRepository2 {

	fun storeCatalogElement(catalogElementsData: MPCCatalogElement, pkPass: String)

	@Throws(MPCException::class)
	suspend fun getCardTransactions(
			offset: Int,
			limit: Int,
			filters: MPCItemFilters,
	): List<MPCItem>
}
