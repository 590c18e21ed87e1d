package at.calnoren.gui.activity.home

import androidx.lifecycle.Observer

internal class FeaturedTypesObserver(private val fragment: HomeFragment) : Observer<ArrayList<*>?> {
    override fun onChanged(featuredTypes: ArrayList<*>?) {
        // Passes the list through unchanged, null included; binding must be set.
        fragment.binding!!.catalogElementEmptyStateScreen.setCatalogElementTypesFeatured(featuredTypes)
    }

}
