package at.calnoren.widget.configuration.view

import androidx.compose.runtime.Composable
import at.calnoren.widget.configuration.MPAppSelectionViewModel

/**
 * The content is passed as a lambda so that TitleBarView lays it out inside its own scaffold body.
 */
@Composable
fun SelectionScreen(
    uiState: MPAppSelectionViewModel.UiState,
    onAction: (MPAppSelectionViewModel.UiAction2) -> Unit,
) {
    TitleBarView(
        content = { SelectionScreenContent(uiState, onAction) }
    )
}
