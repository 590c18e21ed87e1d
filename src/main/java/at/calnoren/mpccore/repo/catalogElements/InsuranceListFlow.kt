/*
 * Adapts a flow of InsuranceLocal lists into a flow of MPCInsurance lists; every collect call
 * begins a new upstream collection via InsuranceListFlowCollector.
 */
package at.calnoren.mpccore.repo.catalogElements

import at.calnoren.mpccore.local.models.InsuranceLocal
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCInsurance
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InsuranceListFlow(private val upstream: Flow<List<InsuranceLocal>>) :
    Flow<List<MPCInsurance>> {
    override suspend fun collect(collector: FlowCollector<List<MPCInsurance>>) {
        upstream.collect(InsuranceListFlowCollector(collector))
    }
}
