/*
 * Holds the state behind a paged item list. When isRemote is true, it wires a data source factory
 * into a LivePagedListBuilder and exposes the current source's network state and end-reached flag.
 * loadState feeds the loading flag through LoadStateCollector. refresh and retryLoad act on
 * whichever data source backs the current page list. When isRemote is false, only the four
 * MutableLiveData fields are set, and the nullable LiveData fields stay null, so the methods do
 * nothing.
 */
package at.calnoren.gui.activity.home.item

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import at.calnoren.data.repo.CatalogElementRepository2
import at.calnoren.mpccore.repo.models.MPCItem
import at.calnoren.mpccore.repo.models.MPCItemFilters
import java.util.concurrent.Executors
import kotlinx.coroutines.launch

class ItemViewModel(
    repository: CatalogElementRepository2,
    itemsFilter: MPCItemFilters,
    query: String?,
    isRemote: Boolean
) : ViewModel() {

    val loadState: MutableLiveData<HomeItem> = MutableLiveData(HomeItem.Loading)
    val selectedItem: MutableLiveData<MPCItem> = MutableLiveData()
    val loading: MutableLiveData<Boolean> = MutableLiveData(false)
    val refreshing: MutableLiveData<Boolean> = MutableLiveData(false)

    var pagedItems: LiveData<PagedList<MPCItem>>? = null

    var stateLive: LiveData<HomeItem>? = null

    var emptyState: LiveData<Boolean>? = null

    init {
        // The five-thread pool is created even when isRemote is false, but only the remote path
        // hands it to the paged list.
        val itemHandler = Executors.newFixedThreadPool(5)
        if (isRemote) {
            val sourceFactory = ItemDataSourceFactory(repository, viewModelScope, itemsFilter, query)
            // switchMap re-subscribes whenever currentSource emits a new source, so observers
            // follow the newest source's LiveData.
            stateLive = sourceFactory.currentSource.switchMap(ItemDataSource::networkState)
            emptyState = sourceFactory.currentSource.switchMap(ItemDataSource::endReached)
            // Searches load larger pages than plain listings
            val initialNumber = if (query.isNullOrEmpty()) 5 else 20
            val pagedListConfig =
                PagedList.Config.Builder()
                    .setEnablePlaceholders(false)
                    .setPrefetchDistance(2)
                    .setInitialLoadSizeHint(initialNumber)
                    .setPageSize(initialNumber)
                    .build()
            pagedItems = LivePagedListBuilder(sourceFactory, pagedListConfig)
                .setFetchExecutor(itemHandler)
                .build()
            viewModelScope.launch {
                loadState.asFlow()
                    .collect(LoadStateCollector(viewModel = this@ItemViewModel))
            }
            // map only runs while observed, so the empty observeForever is what makes each new
            // page list reset refreshing to false.
            pagedItems!!.map {
                refreshing.value = false
            }.observeForever {}
        }

    }

    fun refresh() {
        // Setting Loading drives the collector to raise loading. With no page list yet, invalidate
        // is skipped through the safe calls.
        loadState.value = HomeItem.Loading
        pagedItems?.value?.dataSource?.invalidate()
    }

    /** Runs the page load that was held back while loads were deferred, once. */
    fun retryLoad() {
        (pagedItems?.value?.dataSource as? ItemDataSource)?.apply {
            // A source without pending parameters or a pending callback is left untouched.
            // deferLoads is cleared before the pending load runs.
            if (deferLoads && pendingParams != null && pendingCallback != null) {
                deferLoads = false
                performPendingLoadAfter()
            }
        }
    }
}
