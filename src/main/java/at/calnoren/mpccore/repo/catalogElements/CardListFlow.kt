/*
 * Adapts a flow of CardLocal lists into a flow of MPCCard lists; each collect starts a fresh
 * upstream collection through a CardListFlowCollector.
 */
package at.calnoren.mpccore.repo.catalogElements

import at.calnoren.mpccore.local.models.CardLocal
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CardListFlow(private val upstream: Flow<List<CardLocal>>) : Flow<List<MPCCard>> {
    override suspend fun collect(collector: FlowCollector<List<MPCCard>>) {
        upstream.collect(CardListFlowCollector(collector))
    }
}
