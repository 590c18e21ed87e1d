/*
 * Passes the observed list to the empty state view as featured types. The unchecked cast assumes
 * every element is an MPCCatalogElementType.
 */
package at.calnoren.gui.activity.home

import androidx.lifecycle.Observer
import at.calnoren.mpccore.repo.models.mpcCatalogElementType.MPCCatalogElementType

internal class FeaturedTypesObserver(private val fragment: HomeFragment) : Observer<ArrayList<*>?> {
    override fun onChanged(featuredTypes: ArrayList<*>?) {
        @Suppress("UNCHECKED_CAST")
        fragment.binding!!.emptyStateView.setCatalogElementTypesFeatured(featuredTypes as ArrayList<MPCCatalogElementType>?)
    }

}
