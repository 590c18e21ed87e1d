/*
 * Backs a paged list of a card's transactions, topped by a header showing the card's bonus points.
 * Transactions are fetched page by page into a shared items list. The paging data source hands
 * that whole list over on each initial load. Every change to the list invalidates the source, so
 * the list is rebuilt from it. nextPage is the shared cursor: it counts fetched pages and becomes
 * -1 once none remain. reload refreshes the header's bonus figures separately.
 */
package at.calnoren.gui.activity.card.detail.chachingtransaction

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList
import at.calnoren.data.repo.CardInsuranceRepository
import at.calnoren.data.repo.CardTransactionRepository
import at.calnoren.gui.activity.base.BaseViewModel
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard
import at.calnoren.utils.log.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.runBlocking

class ChaChingTransactionViewModel(
    private val cardRepository: CardInsuranceRepository,
    private val transactionRepository: CardTransactionRepository,
    private val card: MPCCard?
) : BaseViewModel() {
    // the first page loads when the list first asks for it; a pull to refresh sets it again
    @JvmField
    var needsInitialLoad = true
    @JvmField
    var nextPage: Int = 0
    private val cardLoading = MutableLiveData(false)
    private val transactionsLoading = MutableLiveData(false)
    val loadError = MutableLiveData<Throwable>()
    @JvmField
    val loading: LiveData<Boolean> =
        combine(cardLoading.asFlow(), transactionsLoading.asFlow()) { a, b -> a || b }.asLiveData()

    private val bonusPoints = MutableLiveData(card?.bonusPoints)
    private val bonusPointsSyncDate = MutableLiveData(card?.bonusPointsSyncDate)
    val headerItem = ChaChingViewModel(bonusPoints, bonusPointsSyncDate)
    private val loadMoreItem = FooterItem()
    private val emptyItem = PlaceholderItem()
    private val emptyRefreshItem = DividerItem()
    /**
     * Holds the header first, then transaction rows, then at most one trailing footer or empty
     * marker; every initial load publishes a copy of it.
     */
    private val items = arrayListOf<Any>()

    private class TransactionDataSource(
        private val viewModel: ChaChingTransactionViewModel
    ) : PageKeyedDataSource<Int, Any>() {
        override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, Any>) {
            // Blocks the paging thread while loading runs on the main thread, where the LiveData
            // values set during loading must be assigned.
            runBlocking(Dispatchers.Main) {
                // Only the first source fetches here; sources created after an invalidate just
                // republish items, passing nextPage as the next key.
                if (viewModel.needsInitialLoad && viewModel.nextPage == 0) {
                    viewModel.needsInitialLoad = false
                    viewModel.loadTransactions(params.requestedLoadSize, true)
                }
                callback.onResult(ArrayList(viewModel.items), null, viewModel.nextPage)
            }
        }

        override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Any>) {
            runBlocking(Dispatchers.Main) {
                // Fetches while pages remain; new rows reach the list through the invalidate in
                // updateItems rather than through the callback.
                if (viewModel.nextPage >= 0) {
                    viewModel.loadTransactions(params.requestedLoadSize, false)
                }
            }
        }

        override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Any>) {}
    }

    @JvmField
    val pagedTransactions: LiveData<PagedList<Any>> =
        LivePagedListBuilder(object : DataSource.Factory<Int, Any>() {
            override fun create() = TransactionDataSource(this@ChaChingTransactionViewModel)
        }, PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(16)
            .setInitialLoadSizeHint(16)
            .setPrefetchDistance(5).build()).build()

    init {
        items.clear()
        items.add(headerItem)
        nextPage = 0
        pagedTransactions.value?.dataSource?.invalidate()
    }

    private suspend fun loadTransactions(requestedLoadSize: Int, isInit: Boolean) {
        try {
            // Only a first-page load sets the loading flag; later pages leave it false.
            transactionsLoading.value = nextPage == 0
            val data = transactionRepository.loadTransactions(card!!.publicId, nextPage, requestedLoadSize)
            val itemsTmp = data.map { TransactionPositionViewModel(it) }
            if (isInit) {
                items.clear()
                items.add(headerItem)
            }
            updateItems(if (itemsTmp.isEmpty()) null else itemsTmp, false)
        } catch (e: Exception) {
            AppLogger.error(e)
            if (isInit) {
                loadError.postValue(e)
                // A failed first load keeps up to 16 rows already shown, placing them after a
                // fresh header so the list does not empty.
                val before = items.filterIsInstance<TransactionPositionViewModel>().take(16).ifEmpty { null }
                items.clear()
                items.add(headerItem)
                updateItems(before, true)
            } else {
                updateItems(null, true)
            }
        } finally {
            transactionsLoading.value = false
        }
    }

    // A nextPage of -1 marks that no further pages are available
    private fun updateItems(itemsTmp: List<TransactionPositionViewModel>?, error: Boolean) {
        items.remove(loadMoreItem)
        if (itemsTmp != null) {
            nextPage ++
            items.addAll(itemsTmp)
            // A full page of 16 suggests more remain. For example, starting at page 0, 16 results
            // leave nextPage at 1 with the footer appended, while 9 results set it to -1.
            if (itemsTmp.size == 16) {
                items.add(loadMoreItem)
            } else {
                nextPage = -1
            }
        } else if (nextPage == 0) {
            // The first page came back empty: an error picks the refresh item over the plain empty
            // item, and -1 stops any further loads.
            items.add(if (error) emptyRefreshItem else emptyItem)
            nextPage = -1
        }
        // Makes the factory build a new source, whose loadInitial republishes the updated items.
        pagedTransactions.value?.dataSource?.invalidate()
    }

    suspend fun reload() {
        try {
            cardLoading.value = true
            val data = cardRepository.fetchCard(card!!.publicId)
            // Only the header's bonus fields change; on failure the exception is logged and the
            // previous values stay.
            bonusPoints.value = data.bonusPoints
            bonusPointsSyncDate.value = data.bonusPointsSyncDate
        } catch (e: Exception) {
            AppLogger.error(e)
        } finally {
            cardLoading.value = false
        }
    }
}

/** The card's bonus points reload on a pull to refresh, as the transactions binding starts it. */
class RefreshCoroutine(
    private val viewModel: ChaChingTransactionViewModel,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * The scope is unused; invoking this simply awaits reload.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = viewModel.reload()
}
