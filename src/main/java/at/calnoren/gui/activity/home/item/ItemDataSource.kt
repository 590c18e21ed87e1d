/*
 * Pages card transactions from the repository into a PageKeyedDataSource keyed by page index,
 * starting at page 0. loadInitial and loadAfter each post LOADING to networkState, fetch one page
 * on coroutineScope and then post LOADED or a FAILED state carrying the exception. endReached
 * becomes true once a page returns fewer items than requested, or when the initial load fails.
 * When built with a null query, loadAfter only stores its arguments, and performPendingLoadAfter
 * replays them after deferLoads has been set to false.
 */
package at.calnoren.gui.activity.home.item

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import at.calnoren.data.repo.CatalogElementRepository2
import at.calnoren.mpccore.repo.models.MPCItem
import at.calnoren.mpccore.repo.models.MPCItemFilters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ItemDataSource(
    private val itemRepository: CatalogElementRepository2,
    private val coroutineScope: CoroutineScope,
    private val itemFilters: MPCItemFilters,
    query: String?,
) : PageKeyedDataSource<Int, MPCItem>() {
    /**
     * True only when no query was given; while true, loadAfter fetches nothing.
     */
    var deferLoads: Boolean = query == null
    /**
     * Only the latest deferred request is kept, because each deferred call overwrites these
     * fields.
     */
    var pendingParams: LoadParams<Int>? = null
    var pendingCallback: LoadCallback<Int, MPCItem>? = null

    val networkState: MutableLiveData<HomeItem> = MutableLiveData()
    val endReached: MutableLiveData<Boolean> = MutableLiveData()

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, MPCItem>,
    ) {
        endReached.postValue(false)
        networkState.postValue(HomeItem.LOADING)
        // Declared outside the try so the catch branch can hand the callback whatever items were
        // already added, and post LOADED instead of FAILED if there are any.
        val prevPageValue = arrayListOf<MPCItem>()
        coroutineScope.launch {
            try {
                val items = itemRepository.getCardTransactions(0, params.requestedLoadSize, itemFilters)
                // If 20 are requested and 15 arrive, there is no next key and the end is flagged;
                // if all 20 arrive, the next page is 1.
                val nextPageValue = if (items.size < params.requestedLoadSize) {
                    endReached.postValue(true)
                    null
                } else 1
                prevPageValue.addAll(items)
                callback.onResult(prevPageValue, null, nextPageValue)
                networkState.postValue(HomeItem.LOADED)
            } catch (e: Exception) {
                endReached.postValue(true)
                callback.onResult(prevPageValue, null, null)
                if (prevPageValue.isNotEmpty()) {
                    networkState.postValue(HomeItem.LOADED)
                } else {
                    networkState.postValue(HomeItem(HomeItem.Status.FAILED, e))
                }
            }
        }
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, MPCItem>) {
        if (deferLoads) {
            pendingParams = params
            pendingCallback = callback
            return
        }
        networkState.postValue(HomeItem.LOADING)
        coroutineScope.launch {
            try {
                val items = itemRepository.getCardTransactions(params.key, params.requestedLoadSize, itemFilters)
                // A full page at key 3 gives next key 4; a short page gives null, which stops
                // further appends.
                val nextPageValue = if (items.size < params.requestedLoadSize) null else params.key + 1
                callback.onResult(items, nextPageValue)
                if (nextPageValue == null) endReached.postValue(true)
                networkState.postValue(HomeItem.LOADED)
            } catch (e: Exception) {
                // The callback is not called here and endReached is left as it was.
                networkState.postValue(HomeItem(HomeItem.Status.FAILED, e))
            }
        }
    }

    /**
     * No-op, so pages are only ever appended after the initial page.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, MPCItem>) {}

    /**
     * Runs the load that was held back while loads were deferred.
     */
    fun performPendingLoadAfter() {
        // Throws if no load was deferred; if deferLoads is still true, the call just stores the
        // same request again.
        loadAfter(pendingParams!!, pendingCallback!!)
    }
}
