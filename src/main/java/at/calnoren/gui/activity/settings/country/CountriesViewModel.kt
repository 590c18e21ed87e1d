/*
 * Loads the countries from the repository, turns them into selectable list items, and sorts them
 * under two header items, "Selected" and "Not selected". Toggling an item flips its state and
 * keeps selectedItems in step; saving maps that list back to ISO codes and sends them to the
 * repository. Loading, error and success are reported through live data, and a failed load is
 * reported through a dialog request on the message relay.
 */
package at.calnoren.gui.activity.settings.country

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import at.calnoren.common.StringResources
import at.calnoren.data.repo.GeolocationCountryRepository
import at.calnoren.gui.activity.base.BaseViewModel
import at.calnoren.mpccore.repo.models.MPCCountry
import at.calnoren.presentation.RequestRelay
import at.calnoren.presentation.SelectableItem
import at.calnoren.presentation.message.DialogRequest
import at.calnoren.presentation.message.Message2
import at.calnoren.presentation.message.MessageContent
import at.calnoren.utils.databinding.ComparableViewModel
import java.text.Collator
import java.util.Locale
import kotlinx.coroutines.launch

class CountriesViewModel(
    application: Application,
    private val countryRepo: GeolocationCountryRepository
) : BaseViewModel() {

    val context: Application = application
    /**
     * This is set only after a successful load, and selectedIsoCodes uses it to map item labels
     * back to ISO codes.
     */
    private lateinit var countries: List<MPCCountry>

    val messageEvents = RequestRelay<MessageContent>()
    val messageEventsAlias: RequestRelay<MessageContent> = messageEvents

    private val extraEvents = RequestRelay<Any>()

    val loadingState = MutableLiveData<Boolean>()
    val loadingStateAlias: LiveData<Boolean> = loadingState

    val countriesLiveData: MutableLiveData<List<ComparableViewModel>> = MutableLiveData()
    val countriesLiveDataAlias: LiveData<List<ComparableViewModel>> = countriesLiveData

    /**
     * This holds the items currently selected. It is filled from the sorted list after loading,
     * changed by each item's toggle action, and read by saveCountries.
     */
    private var selectedItems: MutableList<SelectableItem> = arrayListOf()

    val errorLiveData: MutableLiveData<Throwable> = MutableLiveData()
    val errorLiveDataAlias: LiveData<Throwable> = errorLiveData

    val successEvent: MutableLiveData<Any> = MutableLiveData()
    val successEventAlias: LiveData<Any> = successEvent

    // sorting is done two steps:
    // 1) sort into groups: "Selected" label, selected countries, "Not selected" label, unselected countries
    //    Items without a sort key (selectionSortKey returns null) come first
    // 2) sort each group by collator comparator
    private val itemComparator = compareBy<ComparableViewModel> { selectionSortKey(it) }

    /**
     * Labels are compared with the device's default locale, read once when the view model is
     * created.
     */
    private val collatorComparator =
        CollatorComparator(collator = Collator.getInstance(Locale.getDefault()))

    init {
        // The list is loaded once for each view model instance.
        getCountries()
    }

    private fun getCountries() {
        viewModelScope.launch {
            try {
                loadingState.value = true
                countries = countryRepo.findCountry()
                val items = countries.toItems().toMutableList<ComparableViewModel>()
                items.addSelectionItems()
                // The collator only breaks ties within a key, so the earlier example sorts to
                // Selected, Austria, Zambia, Not selected, Belgium.
                val comparator = itemComparator.then(collatorComparator)
                countriesLiveData.value = items.sortedWith(comparator)
                // The selection is taken from the sorted list, so its starting order matches the
                // displayed order.
                selectedItems = countriesLiveDataAlias.value?.mapNotNull {
                    if (it is SelectableItem && it.selectedState.value == true) {
                        it
                    } else null
                }?.toMutableList() ?: arrayListOf()
            } catch (e: Exception) {
                at.calnoren.utils.log.AppLogger.error(e)
                val title = context.getString(StringResources.bss_common_error)
                val text = context.getString(StringResources.bss_common_internet_error_msg)
                val buttonTitle = context.getString(StringResources.bss_common_button_ok)
                // When the load fails, the dialog's button posts successEvent, and the activity
                // closes instead of showing an empty list.
                messageEvents.publish(
                    DialogRequest(
                        title,
                        text,
                        Message2(buttonTitle) { successEvent.postValue(Any()) }
                    )
                )
            }finally {
                loadingState.value = false
            }
        }
    }

    fun saveCountries() {
        viewModelScope.launch {
            try {
                loadingState.value = true
                // Only items whose label matches a loaded country's name yield a code.
                countryRepo.updateCountries(selectedIsoCodes = selectedItems.selectedIsoCodes())
                successEvent.postValue(Any())
            } catch (error: Exception) {
                // A failed save goes to the activity's error observer, and the screen stays open.
                errorLiveData.value = error
            }finally {
                loadingState.value = false
            }
        }
    }



    /** Adds a list item to the input containing only "Selected"
     * as well as a second one where only "Not Selected" is the label.
     */
    private fun MutableList<ComparableViewModel>.addSelectionItems() {
        val selectedLabel = context.getString(StringResources.common_selected)
        add(SelectionItem(label = selectedLabel, selected = true))
        val notSelectedLabel = context.getString(StringResources.common_not_selected)
        add(SelectionItem(label = notSelectedLabel, selected = false))
    }

    /** Creates a value corresponding to where the ItemViewModel should be sorted inside the list.
     * Creates a value from 0 to 3, which are then sorted in increasing order.
     * Returns null if the object is not part of any predefined comparison.
     */
    private fun selectionSortKey(model: ComparableViewModel): Int? = when (model) {
        is SelectionItem -> when {
            model.label == context.getString(StringResources.common_selected) -> 0
            model.label == context.getString(StringResources.common_not_selected) -> 2
            else -> null
        }
        is SelectableItem -> if (model.selectedState.value == true) 1 else 3
        else -> null
    }

    private class CollatorComparator(
        private val collator: Collator
    ) : Comparator<ComparableViewModel> {
        override fun compare(t1: ComparableViewModel, t2: ComparableViewModel): Int {
            // The header items are not SelectableItem instances, so they compare as an empty
            // string; this is harmless because each header is the only item with its key.
            val key1 = (t1 as? SelectableItem)?.label?.lowercase() ?: ""
            val key2 = (t2 as? SelectableItem)?.label?.lowercase() ?: ""
            return collator.compare(key1, key2)
        }
    }

    private fun List<SelectableItem>.selectedIsoCodes() = mapNotNull { item ->
        val isoCode =
            countries.find { it.name == item.label }?.isoCode
        return@mapNotNull isoCode
    }

    private fun List<MPCCountry>.toItems(): List<SelectableItem> = map {
        SelectableItem(label = it.name, selected = it.selected, null){ item ->
            item.selectedState.value = !item.selectedState.value
            selectedItems.apply {
                if (item.selectedState.value == true) {
                    add(item)
                } else {
                    // removeAll drops every equal entry, so a duplicate left in the list cannot
                    // keep a deselected item in the save.
                    removeAll { it == item }
                }
            }
            return@SelectableItem
        }
    }

}
