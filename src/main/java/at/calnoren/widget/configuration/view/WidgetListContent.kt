/*
 * Builds the selection list for a LazyListScope: one header item, then one item per catalog
 * element in the UI state, each drawn by LazyItemContent.
 */
package at.calnoren.widget.configuration.view

import androidx.compose.foundation.lazy.LazyListScope
import at.calnoren.widget.configuration.MPAppSelectionViewModel

internal class WidgetListContent(
    private val uiState: MPAppSelectionViewModel.UiState,
    private val onAction: (MPAppSelectionViewModel.UiAction) -> Unit,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // Header item shown above the catalog elements
        scope.item { SelectionItemLambda()(this) }
        // Read once per invoke, so the count and every item use the same list.
        val widgets = uiState.catalogElements
        // With an empty list only the header is shown.
        scope.items(
            count = widgets.size,
        ) { index ->
            LazyItemContent(
                widgets = widgets,
                onAction = onAction,
                uiState = uiState,
            )(this, index)
        }
    }
}
