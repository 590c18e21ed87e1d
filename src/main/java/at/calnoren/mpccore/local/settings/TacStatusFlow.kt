/*
 * Wraps a flow of strings and turns each emitted value into a TacStatusLocal while it is being
 * collected.
 */
package at.calnoren.mpccore.local.settings

import at.calnoren.mpccore.local.models.TacStatusLocal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps the stored TAC status strings to TacStatusLocal values.
class TacStatusFlow(private val upstream: Flow<String?>) : Flow<TacStatusLocal> {
    override suspend fun collect(collector: FlowCollector<TacStatusLocal>) {
        upstream.collect {
            // valueOf matches the string against enum constant names and throws for any other
            // value.
            collector.emit(TacStatusLocal.valueOf(it!!))
        }
    }
}
