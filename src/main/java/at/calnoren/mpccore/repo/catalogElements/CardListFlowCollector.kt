/*
 * Converts each emitted list element by element with toMPCModel and forwards the MPCCard list
 * downstream.
 */
package at.calnoren.mpccore.repo.catalogElements

import at.calnoren.mpccore.local.models.CardLocal
import at.calnoren.mpccore.repo.models.mapping.toMPCModel
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard
import kotlinx.coroutines.flow.FlowCollector

class CardListFlowCollector<T>(private val collector: FlowCollector<List<MPCCard>>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Unchecked cast: emitted values must be lists of CardLocal.
        val list = (value as List<CardLocal>).map {
            it.toMPCModel()
        }
        collector.emit(list)
    }
}
