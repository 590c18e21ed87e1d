/*
 * Wraps a source flow of catalog element lists so that each collection routes every emitted list
 * through CatalogElementsFlowCollector, which reorders it before the caller's collector receives
 * it.
 */
package at.calnoren.data.repo

import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCatalogElement
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CatalogElementsFlow(
    private val sourceFlow: Flow<List<MPCCatalogElement>>,
    private val repository: CatalogElementRepository
) : Flow<List<MPCCatalogElement>> {
    override suspend fun collect(
        collector: FlowCollector<List<MPCCatalogElement>>
    ) {
        sourceFlow.collect(CatalogElementsFlowCollector(collector, repository))
    }
}
