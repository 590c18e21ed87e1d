/*
 * Runs the contact action on the IO dispatcher. It edits the card through the repository and
 * publishes a navigation request for the returned retailer. Progress and errors are reported
 * through the view model's LiveData.
 */
package at.calnoren.gui.activity.card.detail.viewmodels

import at.calnoren.presentation.navigation.RetailerNavigationRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OpenContactCoroutine(private val viewModel: CardInfoViewModel) {

    suspend fun run() {
        withContext(Dispatchers.IO) {
            try {
                viewModel.loadingLiveData.postValue(true)
                val retailer = viewModel.catalogElementRepository.editCard(viewModel.card)

                // A null retailer throws here and is handled like any other failure.
                viewModel._navigationRequest.publish(RetailerNavigationRequest(retailer!!))
            } catch (e: Exception) {
                at.calnoren.utils.log.AppLogger.error(e)
                viewModel.errorLiveData.postValue(e)
            } finally {
                viewModel.loadingLiveData.postValue(false)
            }
        }
    }

}
