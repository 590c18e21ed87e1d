/*
 * Scrolls the home list to the emitted position, clamped to the last adapter index, then resets
 * the badge count to -1; a negative value is ignored entirely.
 */
package at.calnoren.gui.activity.home

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import at.calnoren.gui.activity.home.catalogelement.CatalogElementsViewModel

class ScrollToLastObserver(
        private val fragment: HomeFragment,
        private val viewModel: CatalogElementsViewModel
) : Observer<Any?> {
    override fun onChanged(i: Any?) {
        (i as Int).let {
            if (it < 0) return
            fragment.apply {
                val recyclerView: RecyclerView = binding!!.recyclerView
                val itemListAdapter = catalogElementListAdapter
                recyclerView.scrollToPosition(
                        (itemListAdapter.items.size - 1).let { i -> if (i > it) it else i }
                )
            }
            viewModel.badgeCountLiveData.value = -1
        }
    }
}
