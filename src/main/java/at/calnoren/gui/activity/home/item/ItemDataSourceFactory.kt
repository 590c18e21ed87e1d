/*
 * Builds a new ItemDataSource with the same repository, scope, filters and query on every create()
 * call. It keeps the latest instance in itemDataSource and posts it to currentSource, so observers
 * can reach that source's networkState, endReached and deferred-load controls.
 */
package at.calnoren.gui.activity.home.item

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import at.calnoren.data.repo.CatalogElementRepository2
import at.calnoren.mpccore.repo.models.MPCItem
import at.calnoren.mpccore.repo.models.MPCItemFilters
import kotlinx.coroutines.CoroutineScope

internal class ItemDataSourceFactory(
    private val itemRepository: CatalogElementRepository2,
    private val coroutineScope: CoroutineScope,
    private val itemsFilter: MPCItemFilters,
    private val query: String?,
) : DataSource.Factory<Int, MPCItem>() {
    /**
     * Reading this before the first create() throws UninitializedPropertyAccessException.
     */
    lateinit var itemDataSource: ItemDataSource
    val currentSource = MutableLiveData<ItemDataSource>()

    override fun create(): DataSource<Int, MPCItem> {
        itemDataSource = ItemDataSource(itemRepository, coroutineScope, itemsFilter, query)
        currentSource.postValue(itemDataSource)
        return itemDataSource
    }
}
