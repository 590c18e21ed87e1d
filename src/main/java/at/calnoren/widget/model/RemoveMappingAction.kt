/*
 * Refreshes every widget size through the coordinator's widget source.
 */
package at.calnoren.widget.model

class RemoveMappingAction(private val coordinator: WidgetCoordinatorImpl){
   suspend fun invoke() {
        coordinator.widgetSource.updateAllWidgets()
    }
}
