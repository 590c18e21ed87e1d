/*
 * Forwards each emitted loading flag to the progress listener injected for the fragment.
 */
package at.calnoren.gui.activity.insurance.detail

import kotlinx.coroutines.flow.FlowCollector

class ProgressCollector(private val fragment: InsuranceDetailsFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.progressLazy.value.setLoading(value)
    }
}
