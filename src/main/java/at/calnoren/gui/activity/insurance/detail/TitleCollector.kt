/*
 * Sets the support action bar's title to each emitted display name, if a bar exists.
 */
package at.calnoren.gui.activity.insurance.detail

import kotlinx.coroutines.flow.FlowCollector

class TitleCollector(private val fragment: InsuranceDetailsFragment) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        fragment.supportBar?.title = value
    }
}
