/*
 * Flow collector wrapper that forwards a list downstream only when it is non-empty.
 */
package at.calnoren.mpccore.repo.logs

import kotlinx.coroutines.flow.FlowCollector

class NonEmptyListFilter<T: List<*>>(private val downstream: FlowCollector<T>): FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value.isNotEmpty()) {
            downstream.emit(value)
        }
    }
}
