/*
 * Holds the widget configuration screen's state and turns user actions into events. The card flow
 * from the repository updates a state flow listing the selectable elements. A click on an element
 * records its mapping to the widget id and size, then emits a close event, while the add-card
 * button emits an open-catalog event. The activity collects both event flows.
 */
package at.calnoren.widget.configuration

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import at.calnoren.data.repo.CardInsuranceRepository
import at.calnoren.widget.model.WidgetCoordinator
import at.calnoren.widget.model.WidgetModel
import at.calnoren.widget.ui.WidgetSize
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

class MPAppSelectionViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: CardInsuranceRepository,
    private val catalog: WidgetCoordinator,
    private val appWidgetId: Int,
    private val widgetSize: WidgetSize,
) : ViewModel() {
    /**
     * Starts from a UiState saved under "uiState" if one exists, else from an empty list.
     */
    private val _uiState = MutableStateFlow(savedStateHandle.get<UiState>("uiState") ?: UiState())
    val uiState: StateFlow<UiState> = _uiState

    /**
     * With no replay or buffer, an event emitted while nothing collects is lost, and emit suspends
     * until active collectors take it.
     */
    private val _closeEvents = MutableSharedFlow<Unit>()
    val closeEvents = _closeEvents.asSharedFlow()

    private val _openCatalogEvents = MutableSharedFlow<Unit>()
    val openCatalogEvents = _openCatalogEvents.asSharedFlow()

    init {
        viewModelScope.launch {
            WidgetModelCollectionUpdater()
        }
    }

    private fun WidgetModelCollectionUpdater() {
        repository.getCardsFlow().onEach {
            WidgetModelCollector(this).emit(it)
        }.launchIn(viewModelScope)
    }

    /**
     * Replaces only the element list and keeps every other state field as it is.
     */
    internal fun ObserveWidgetChanges(filteredModels: List<WidgetModel>) {
        _uiState.update { state ->
            state.copy(
                catalogElements = filteredModels
            )
        }
    }

    fun onAction(action: UiAction) {
        when (action) {
            is UiAction.OnElementClicked -> viewModelScope.launch {
                ElementSelectedHandler(action.catalogElement)
            }

            is UiAction.OnAddCardButtonClicked -> viewModelScope.launch {
                AddCardButtonClickedEmitter()
            }
        }
    }

    private suspend fun AddCardButtonClickedEmitter() {
        _openCatalogEvents.emit(Unit)
    }

    private suspend fun ElementSelectedHandler(catalogElement: WidgetModel) {
        // The close event follows the mapping, so the activity finishes only after the mapping is
        // written; if this call throws, no close event is emitted.
        catalog.createOrUpdateMapping(
            publicIds = setOf(catalogElement.catalogElementId),
            widgetId = appWidgetId,
            size = widgetSize,
        )
        _closeEvents.emit(Unit)
    }

    sealed class UiAction {
        data class OnElementClicked(
            val catalogElement: WidgetModel,
        ) : UiAction()

        data object OnAddCardButtonClicked : UiAction()
    }

    /**
     * Parcelable so that it can be kept in a SavedStateHandle.
     */
    @Parcelize
    data class UiState(
        val catalogElements: List<WidgetModel> = emptyList(),
    ) : Parcelable
}
