package at.calnoren.widget.configuration.view

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import at.calnoren.widget.configuration.MPAppSelectionViewModel

/**
 * The content is passed as a lambda so that TitleBarView lays it out inside its own scaffold body.
 */
@Composable
fun SelectionScreen(
    uiState: MPAppSelectionViewModel.UiState,
    onAction: (MPAppSelectionViewModel.UiAction) -> Unit,
) {
    TitleBarView(
        content = { SelectionScreenContent(uiState, onAction) }
    )
}

/**
 * The screen body: the empty screen when there is nothing to pick, otherwise the list of catalog
 * elements.
 */
@Composable
fun SelectionScreenContent(
    uiState: MPAppSelectionViewModel.UiState,
    onAction: (MPAppSelectionViewModel.UiAction) -> Unit,
) {
    if (uiState.catalogElements.isEmpty()) {
        EmptySelectionScreen { onAction(MPAppSelectionViewModel.UiAction.OnAddCardButtonClicked) }
    } else {
        LazyColumn(content = WidgetListContent(uiState, onAction))
    }
}
