/*
 * Forwards only true values to the downstream collector and silently drops every false one.
 */
package at.calnoren.gui.activity.insurance.detail

import kotlinx.coroutines.flow.FlowCollector

class TrueFilterCollector(val downstream: FlowCollector<Boolean>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            downstream.emit(value)
        }
    }
}
