/*
 * Stores a mapping from the chosen element's catalog id to this widget's id and size, then emits a
 * close event.
 */
package at.calnoren.widget.configuration

import at.calnoren.widget.model.WidgetModel

internal class ElementSelectedHandler(
    private val viewModel: MPAppSelectionViewModel,
    private val widgetModel: WidgetModel,
) {

    suspend operator fun invoke() {
        viewModel.catalog.createOrUpdateMapping(
            publicIds = setOf(widgetModel.catalogElementId),
            widgetId = viewModel.appWidgetId,
            size = viewModel.widgetSize,
        )
        // Reached only after the mapping call returns without throwing.
        viewModel.closeEventsChannel.emit(Unit)
    }
}
