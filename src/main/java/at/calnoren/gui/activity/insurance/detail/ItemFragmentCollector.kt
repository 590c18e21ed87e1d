/*
 * Reacts to refresh events by creating the item fragment if none exists yet, otherwise asking the
 * existing one's view model to refresh.
 */
package at.calnoren.gui.activity.insurance.detail

import kotlinx.coroutines.flow.FlowCollector

class ItemFragmentCollector(private val fragment: InsuranceDetailsFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        val itemFragment = fragment.itemFragment
        if (itemFragment == null) {
            // loadItemFragment may still leave itemFragment null when the insurance has no item
            // info.
            fragment.loadItemFragment()
        } else {
            itemFragment.viewModel.refresh()
        }
    }
}
