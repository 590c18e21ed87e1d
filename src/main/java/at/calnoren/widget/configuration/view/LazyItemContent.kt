/*
 * Renders the row at one index of widgets: the catalog element card, a click action that reports
 * that element, and a divider after the card unless the model equals the first catalog element.
 */
package at.calnoren.widget.configuration.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import at.calnoren.common.image.ImageSource
import at.calnoren.widget.configuration.MPAppSelectionViewModel
import at.calnoren.widget.model.WidgetModel

internal class LazyItemContent(
    private val widgets: List<WidgetModel>,
    private val onAction: (MPAppSelectionViewModel.UiAction) -> Unit,
    private val uiState: MPAppSelectionViewModel.UiState,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val model = widgets[index]
        // remember is keyed on onAction and model, so recompositions reuse one WidgetClickAction
        // until either changes.
        CatalogElementView(
            model,
            cardImage = ImageSource.CatalogElementImage(model.catalogElementFrontImage),
            onClick = remember(onAction, model) { WidgetClickAction(onAction, model) },
        )
        // No divider for the first catalog element
        if (model != uiState.catalogElements.first()) {
            // first() throws if catalogElements is empty; any row whose model equals that first
            // element also skips the divider.
            HorizontalDivider(thickness = 1.5.dp, color = Color(0x1F000000))
        }
    }
}
