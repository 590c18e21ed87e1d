/*
 * Observes the catalog element list for the home fragment. It stores the new element count in the
 * home state and refreshes visibility only when that count changes, then replaces the adapter's
 * items with a non-null list. A null value counts as zero elements and leaves the adapter
 * untouched.
 */
package at.calnoren.gui.activity.home

import androidx.lifecycle.Observer
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCatalogElement

class CatalogElementsObserver(private val fragment: HomeFragment) : Observer<Any?> {
    override fun onChanged(i: Any?) {
        @Suppress("UNCHECKED_CAST")
        val elements = i as ArrayList<MPCCatalogElement>?
        with (fragment) {
            homeViewModel.apply {
                val count = elements?.size ?: 0
                state.let { state ->
                    if (state.catalogElementsCount != count) {
                        state.catalogElementsCount = count
                        refreshVisibility()
                    }
                }
            }
            if (elements != null) {
                catalogElementListAdapter.run {
                    items.clear()
                    items = elements
                    notifyDataSetChanged()
                }
            }
        }
    }
}
