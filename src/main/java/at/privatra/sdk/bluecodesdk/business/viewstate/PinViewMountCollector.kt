/*
 * On every collected value, casts it to Boolean and sets the repository's pinViewDidMount to true.
 */
package at.privatra.sdk.bluecodesdk.business.viewstate

import kotlinx.coroutines.flow.FlowCollector

internal class PinViewMountCollector<T>(
    private val repository: ViewStateRepository,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        value as Boolean
        repository.pinViewDidMount = true
    }
}
