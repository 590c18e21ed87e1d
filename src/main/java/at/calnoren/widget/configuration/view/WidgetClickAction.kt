/*
 * Wraps one model into a no-argument click callback that sends OnElementClicked for that model to
 * onAction on every call.
 */
package at.calnoren.widget.configuration.view

import at.calnoren.widget.configuration.MPAppSelectionViewModel
import at.calnoren.widget.model.WidgetModel

internal class WidgetClickAction(
    private val onAction: (MPAppSelectionViewModel.UiAction) -> Unit,
    private val model: WidgetModel,
) : () -> Unit {
    override fun invoke() {
        onAction(MPAppSelectionViewModel.UiAction.OnElementClicked(model))
    }
}
