/*
 * Switches the home screen between search and normal mode from the observed list. A non-null list
 * expands search and refills the adapter. Null collapses the search view and ends search mode.
 */
package at.calnoren.gui.activity.home

import android.view.View
import androidx.lifecycle.Observer
import at.calnoren.gui.activity.home.catalogelement.CatalogElementsViewModel

internal class CatalogElementsObserver2(private val fragment: HomeFragment, viewModel: CatalogElementsViewModel) : Observer<ArrayList<*>?> {
    override fun onChanged(items: java.util.ArrayList<*>?) {
        if (items != null) {
            fragment.homeViewModel.setExpanded(true)

            val homeElementAdapter = fragment.catalogElementListAdapter
            homeElementAdapter.items = items
            homeElementAdapter.notifyDataSetChanged()

            // An empty list shows the search empty state, and any other size hides it.
            fragment.catalogElementSearchEmptyState.visibility = if (items.size == 0) View.VISIBLE else View.GONE
        } else {
            if (fragment.searchView != null) {
                fragment.searchView!!.onActionViewCollapsed()
            }
            fragment.homeViewModel.setExpanded(false)
            fragment.catalogElementSearchEmptyState.visibility = View.GONE
        }
    }

}
