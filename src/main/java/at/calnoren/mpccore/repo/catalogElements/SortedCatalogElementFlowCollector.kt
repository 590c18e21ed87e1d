/*
 * Sorts each emitted catalog element list by display name and passes a new sorted list downstream.
 */
package at.calnoren.mpccore.repo.catalogElements

import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCatalogElement
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCInsurance
import kotlinx.coroutines.flow.FlowCollector

class SortedCatalogElementFlowCollector<T>(private val collector: FlowCollector<List<MPCCatalogElement>>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // sortedWith is stable, so equal names keep upstream order; other element types get an
        // empty key and sort first, e.g. names "b", "A" come out as "A", "b".
        val sortedList = (value as List<MPCCatalogElement>).sortedWith(
            compareBy<MPCCatalogElement> {
                when (it) {
                    is MPCCard -> it.catalogElementDisplayName()
                    is MPCInsurance -> it.catalogElementDisplayName()
                    else -> ""
                }
            }
        )

        collector.emit(sortedList)
    }
}
