/*
 * Passes every network state to the list adapter, and reports a failure's error through
 * ErrorHandler only when the list already holds items and no refresh is in progress.
 */
package at.calnoren.gui.activity.home.item

import androidx.lifecycle.Observer
import at.calnoren.webservice.rest.ErrorHandler

class ItemStateObserver(private val fragment: HomeItemFragment, private val viewModel:ItemViewModel) : Observer<HomeItem> {
    override fun onChanged(networkState: HomeItem) {
        fragment.itemAdapter.setNetworkState(networkState)

        if (!(viewModel.pagedItems?.value?.isEmpty() ?: true) && networkState.status == HomeItem.Status.FAILED) {
            networkState.error?.let {
                if (!fragment.isRefreshing) ErrorHandler.handle(fragment.activity, it) {}
            }
        }
    }
}
