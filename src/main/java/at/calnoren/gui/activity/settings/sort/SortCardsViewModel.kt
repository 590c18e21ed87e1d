/*
 * Keeps the card order being edited and the alphabetical flag for the sort screen, and publishes
 * each change as a SortSetup through sortSetup. catalogElements is the working order that the drag
 * callback replaces through updateElements. originalElements keeps the starting order so that
 * saving can tell whether anything moved. While the alphabetical flag is on, the published list is
 * fetched again from the repository, so the manual order stays in catalogElements until the flag
 * is turned off.
 */
package at.calnoren.gui.activity.settings.sort

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import at.calnoren.data.repo.CardInsuranceRepository
import at.calnoren.data.storage.AppPreferences
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCatalogElement

internal class SortCardsViewModel(
    val storage: AppPreferences,
    private val repository: CardInsuranceRepository
) : ViewModel(), SortCatalogElementsListener {

    val sortSetup = MutableLiveData<SortSetup>()
    var catalogElements = ArrayList<MPCCatalogElement>()
    var isAlphabetically: Boolean
    val initiallyAlphabetical: Boolean
    val originalElements = ArrayList<MPCCatalogElement>()

    init {
        isAlphabetically = storage.isSortAlphabetically()
        initiallyAlphabetical = isAlphabetically // cached to detect a changed sort option on save
        // Null entries from the repository are dropped before the list is used as the working
        // order.
        catalogElements = ArrayList(repository.getAllCards().filterNotNull())
        // This is a separate list, because catalogElements is later cleared and refilled in place.
        originalElements.addAll(catalogElements)
        if (isAlphabetically) {
            sortSetup.value = SortSetup(isAlphabetically, repository.getAllCards().filterNotNull())
        } else {
            sortSetup.value = SortSetup(isAlphabetically, catalogElements)
        }
    }

    override fun updateElements(elements: List<MPCCatalogElement>) {
        catalogElements.clear()
        catalogElements.addAll(elements)
        // The SortSetup holds the same list instance as catalogElements, so later updateElements
        // calls change its contents too.
        sortSetup.value = SortSetup(isAlphabetically, catalogElements)
    }

    override fun setSortEnabled(enabled: Boolean) {
        // Passing the current value does nothing, so no SortSetup is emitted.
        if (enabled != isAlphabetically) {
            isAlphabetically = enabled
            if (enabled) {
                sortSetup.value = SortSetup(enabled, repository.getAllCards().filterNotNull())
            } else {
                // Switching back shows the manual order that catalogElements kept while the flag
                // was on.
                sortSetup.value = SortSetup(enabled, catalogElements)
            }
        }
    }

    internal data class SortSetup(val isAlphabetically: Boolean, val catalogElements: List<MPCCatalogElement>)
}
