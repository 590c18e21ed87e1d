/*
 * Turns loadState values into the view model's loading flag. Loading sets it true, Complete sets
 * it false, and any other HomeItem leaves it unchanged.
 */
package at.calnoren.gui.activity.home.item

import kotlinx.coroutines.flow.FlowCollector

internal class LoadStateCollector(
    private val viewModel: ItemViewModel
) : FlowCollector<HomeItem> {
    override suspend fun emit(value: HomeItem) {
        when (value) {
            HomeItem.Loading -> viewModel.loading.value = true
            HomeItem.Complete -> viewModel.loading.value = false
            else -> {
            }
        }
    }
}
