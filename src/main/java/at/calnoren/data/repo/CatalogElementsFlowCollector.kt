/*
 * Reorders each list emitted by the source flow by the stored sort order before handing it
 * downstream.
 */
package at.calnoren.data.repo

import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCatalogElement
import kotlinx.coroutines.flow.FlowCollector

internal class CatalogElementsFlowCollector(
    private val downstream: FlowCollector<List<MPCCatalogElement>>,
    private val repository: CatalogElementRepository,
) : FlowCollector<List<MPCCatalogElement>> {
    override suspend fun emit(value: List<MPCCatalogElement>) {
        // The order is read from storage on every emit, so a change stored by CardSync applies to
        // the next list.
        @Suppress("UNCHECKED_CAST")
        val byOrder = CatalogElementOrderComparator<MPCCatalogElement>(
            repository.storage.getSortOrder()
        ) as Comparator<MPCCatalogElement>
        downstream.emit(
            value.sortedWith(byOrder)
        )
    }
}
