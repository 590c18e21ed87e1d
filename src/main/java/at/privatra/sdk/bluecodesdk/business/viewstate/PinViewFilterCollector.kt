/*
 * Forwards true values to the wrapped collector and silently drops false ones.
 */
package at.privatra.sdk.bluecodesdk.business.viewstate

import kotlinx.coroutines.flow.FlowCollector

internal class PinViewFilterCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            collector.emit(value)
        }
    }
}
