/*
 * Reloads the current card by its public id on the IO dispatcher and posts it to the card
 * LiveData. It then shows the card on the main thread and flags item info when present, with
 * loading updates around the work.
 */
package at.calnoren.gui.activity.card.detail.viewmodels

import at.calnoren.data.extension.hasItemInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * As a suspend function of CoroutineScope it can be passed as a launch block; the scope argument
 * is not used.
 */
class RefreshCardCoroutine(private val viewModel: CardDetailViewModel) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()


    suspend fun run() {
        withContext(Dispatchers.IO) {
            try {
                viewModel.loadingLiveData.postValue(true)
                // A null card throws here, and the catch turns that into an errorLiveData value.
                val card = viewModel.card!!
                val updatedCard = viewModel.repository.fetchCard(card.publicId)
                viewModel.cardLiveData.postValue(updatedCard)

                withContext(Dispatchers.Main) {
                    viewModel.showCard(updatedCard)
                }

                if (updatedCard.hasItemInfo()) {
                    viewModel.itemInfoLiveData.postValue(true)
                }
            } catch (e: Exception) {
                at.calnoren.utils.log.AppLogger.error(e)
                viewModel.errorLiveData.postValue(e)
            } finally {
                viewModel.loadingLiveData.postValue(false)
            }
        }
    }

}
