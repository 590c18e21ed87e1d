/*
 * Forwards only true values to the delegate collector and drops false ones. T must actually be
 * Boolean, or the cast throws a ClassCastException.
 */
package at.calnoren.gui.activity.insurance.createedit

import kotlinx.coroutines.flow.FlowCollector

class FilteringCollector<T>(val delegate: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value as Boolean) {
            delegate.emit(value)
        }
    }
}
