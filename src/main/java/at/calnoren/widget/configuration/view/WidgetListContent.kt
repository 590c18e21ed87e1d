package at.calnoren.widget.configuration.view

import androidx.compose.foundation.lazy.LazyListScope
import at.calnoren.widget.configuration.MPAppSelectionViewModel
import at.calnoren.widget.model.WidgetModel

/**
 * uiState is fixed at construction, so a new state needs a new instance.
 */
internal class WidgetListContent(
    private val uiState: MPAppSelectionViewModel.UiState,
    private val onItemClick: (WidgetModel) -> Unit,
) : (LazyListScope) -> Unit {

    /**
     * The header item is always added, even when the list is empty, so catalog elements start at
     * index 1.
     */
    override fun invoke(scope: LazyListScope) {
        // Header item shown above the catalog elements
        scope.item { SelectionItemLambda()(this) }
        val widgets = uiState.catalogElements
        scope.items(
            count = widgets.size,
            itemContent = LazyItemContent(
                widgets = widgets,
                onItemClick = onItemClick,
                uiState = uiState,
            )
        )
    }
}
