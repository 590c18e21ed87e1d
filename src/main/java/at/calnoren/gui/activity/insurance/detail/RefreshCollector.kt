/*
 * Mirrors the busy flag onto the refresh layout's spinner, which requires the view binding to
 * exist.
 */
package at.calnoren.gui.activity.insurance.detail

import kotlinx.coroutines.flow.FlowCollector

class RefreshCollector(private val fragment: InsuranceDetailsFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.binding!!.refreshLayout.isRefreshing = value
    }
}
