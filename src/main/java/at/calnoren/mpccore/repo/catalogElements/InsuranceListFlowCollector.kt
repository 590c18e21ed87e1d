/*
 * Maps each emitted list to MPCInsurance with toMPCModel, keeping order and size, and emits the
 * result downstream.
 */
package at.calnoren.mpccore.repo.catalogElements

import at.calnoren.mpccore.local.models.InsuranceLocal
import at.calnoren.mpccore.repo.models.mapping.toMPCModel
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCInsurance
import kotlinx.coroutines.flow.FlowCollector

class InsuranceListFlowCollector<T>(private val collector: FlowCollector<List<MPCInsurance>>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Unchecked cast: emitted values must be lists of InsuranceLocal.
        val list = (value as List<InsuranceLocal>).map {
            it.toMPCModel()
        }
        collector.emit(list)
    }
}
