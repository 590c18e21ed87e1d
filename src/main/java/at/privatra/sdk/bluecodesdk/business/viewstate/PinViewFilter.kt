/*
 * Wraps a Boolean flow so that its collectors receive only true values; each collection delegates
 * to PinViewFilterCollector.
 */
package at.privatra.sdk.bluecodesdk.business.viewstate

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PinViewFilter(
    private val upstream: Flow<Boolean>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(PinViewFilterCollector(collector))
    }
}
