/*
 * Filters the home catalog list live as the user types. Submitting only consumes the event. Each
 * text change, while the fragment is attached and search is active, filters all catalog elements
 * into the filtered live data and remembers the query, but only when the card view model is in
 * filtered mode.
 */
package at.calnoren.gui.activity.home

import androidx.appcompat.widget.SearchView
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCInsurance

class HomeSearchQueryListener(private val fragment: HomeFragment) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String): Boolean {
        return true
    }

    override fun onQueryTextChange(newText: String): Boolean {
        fragment.apply {
            // Returning false lets the SearchView carry out its default handling; the filter is
            // skipped entirely when the fragment is detached or search is off.
            if (!isAdded || !homeViewModel.state.searchActive) return false
            cardViewModel.apply {
                if (isFiltered) {
                    filteredElementsLiveData.apply {
                        value = ArrayList(allCatalogElements.filter { catalogElement ->
                            fun matchesText(stringValue: String?) = (stringValue?.contains(newText, true) == true)
                            when (catalogElement) {
                                is MPCCard -> {
                                    catalogElement.run {
                                        matchesText(catalogElementDisplayName()) ||
                                            matchesText(cardType.name) ||
                                            matchesText(notes) ||
                                            matchesText(barcodeNumber) ||
                                            matchesText(cardNumber) ||
                                            matchesText(cardType.retailerHints?.name) ||
                                            cardType.keywords?.any { matchesText(it) } == true
                                    }
                                }
                                is MPCInsurance -> {
                                    catalogElement.run {
                                        matchesText(catalogElementDisplayName()) ||
                                            matchesText(insuranceType.name) ||
                                            matchesText(notes) ||
                                            matchesText(contactPerson?.name) ||
                                            matchesText(policyNumber) ||
                                            matchesText(insuranceType.retailerHints?.name) ||
                                            insuranceType.keywords?.any { matchesText(it) } == true
                                    }
                                }
                            }
                        })
                    }
                    // The query is stored only in filtered mode, after the filtered list has been
                    // set.
                    filterQuery = newText
                }
            }
            return false
        }
    }
}
