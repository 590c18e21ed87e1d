/*
 * Wraps a catalog element flow so each list collected from upstream reaches the collector sorted
 * by display name through SortedCatalogElementFlowCollector.
 */
package at.calnoren.mpccore.repo.catalogElements

import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCatalogElement
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SortedCatalogElementFlow(private val upstream: Flow<List<MPCCatalogElement>>) :
    Flow<List<MPCCatalogElement>> {
    override suspend fun collect(collector: FlowCollector<List<MPCCatalogElement>>) {
        upstream.collect(SortedCatalogElementFlowCollector(collector))
    }
}
