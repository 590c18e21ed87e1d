/*
 * Turns the home screen's state into visibility LiveData for content, empty, placeholder, limit,
 * toolbar, bottom sheet and lock views. Callers change fields on state, then call
 * refreshVisibility or refresh to republish every flag. setExpanded and setHasItems do this
 * themselves. Three TrackedLiveData streams carry clear-search, open-request and collapse signals.
 */
package at.calnoren.gui.activity.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import at.calnoren.data.storage.AppPreferences
import at.calnoren.utils.TrackedLiveData

/** The home screen's state under the name the view model uses. */
typealias HomeUiState = HomeViewStateHolder.ViewState

class HomeViewModel constructor(
        private val storage: AppPreferences,
        val state: HomeUiState) : ViewModel() {

    val contentVisible: MutableLiveData<Boolean>
    val placeholderVisible: MutableLiveData<Boolean>
    val limitReachedVisible: MutableLiveData<Boolean>
    val emptyVisible: MutableLiveData<Boolean>
    val toolbarVisible: MutableLiveData<Boolean>
    val bottomSheetVisible: MutableLiveData<Boolean>
    val lockedVisible: MutableLiveData<Boolean>

    val clearSearchEvent: TrackedLiveData<Any> = TrackedLiveData()
    val openRequestEvent: TrackedLiveData<Any> = TrackedLiveData()

    val collapseEvent: TrackedLiveData<Any> = TrackedLiveData()

    init {
        contentVisible = MutableLiveData()
        placeholderVisible = MutableLiveData()
        limitReachedVisible = MutableLiveData()
        emptyVisible = MutableLiveData()
        toolbarVisible = MutableLiveData()
        bottomSheetVisible = MutableLiveData()
        lockedVisible = MutableLiveData()
    }

    /** Shows the screen again from the current state. */
    fun refresh() = refreshVisibility()

    /**
     * A null value, before any refresh, or a false bottom sheet flag posts nothing.
     */
    fun clearSearchIfVisible() {
        if (bottomSheetVisible.value == true) {
            clearSearchEvent.postValue(null)
        }
    }

    /**
     * Acts only when search mode actually changes, so repeated calls post nothing. Collapsing
     * posts a collapse event before the state flips and the flags refresh.
     */
    fun setExpanded(expanded: Boolean) {
        if (state.searchActive != expanded) {
            if (!expanded) {
                collapseEvent.postValue(null)
            }
            state.searchActive = expanded
            refreshVisibility()
        }
    }

    /**
     * Setting value must happen on the main thread. Example: 5 elements, search inactive and item
     * view collapsed give hidden content, a shown limit banner and a shown toolbar.
     */
    fun refreshVisibility() {
        //Main content
        contentVisible.value = (state.catalogElementsCount > 0) && state.searchActive
        //Empty state (Loading)
        emptyVisible.value = (state.catalogElementsCount <= 0) && state.catalogElementsLoading
        //Placeholder
        placeholderVisible.value = (state.catalogElementsCount <= 0) && !state.catalogElementsLoading
        //Limit reached
        limitReachedVisible.value = (state.catalogElementsCount > 4) && !state.itemViewExpanded
        //Toolbar
        toolbarVisible.value = !state.searchActive && !state.itemViewExpanded
        //Bottom sheet
        bottomSheetVisible.value = state.itemsAvailable && !state.searchActive
        //Lock screen
        lockedVisible.value = state.itemViewExpanded
    }
}
