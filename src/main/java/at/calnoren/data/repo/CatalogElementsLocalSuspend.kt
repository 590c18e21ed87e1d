/*
 * Gives one snapshot of the cards: the first list the cards flow emits, after which collection
 * stops.
 */
package at.calnoren.data.repo

import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCatalogElement
import kotlinx.coroutines.flow.first

internal class CatalogElementsLocalSuspend(
    private val repository: CatalogElementRepository,
) {
    suspend operator fun invoke(): List<MPCCatalogElement> =
        repository.getCardsFlow().first()
}
