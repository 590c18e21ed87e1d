/*
 * Routes one LiveData value by type: 0 submits a paged item list to HomeItemFragment's adapter and
 * records whether it is non-empty, while any other type forwards a Boolean to CountriesActivity's
 * progress state; a null value throws.
 */
package at.calnoren.gui.activity.home.item

import androidx.lifecycle.Observer
import androidx.paging.PagedList
import at.calnoren.gui.activity.settings.country.CountriesActivity
import at.calnoren.mpccore.repo.models.MPCItem

class ItemListObserver(private val owner: Any, private val type: Int) : Observer<Any?> {
    override fun onChanged(items: Any?) {
        when(type){
            0-> {
                owner as HomeItemFragment
                items as PagedList<MPCItem>?
                owner.itemAdapter.submitList(items)
                owner.isLoading.value = items!!.isNotEmpty()
            }
            else->{
                owner as CountriesActivity
                items as Boolean?
                owner.progressViewModel.setLoading(items!!)
            }
            }
    }
}
