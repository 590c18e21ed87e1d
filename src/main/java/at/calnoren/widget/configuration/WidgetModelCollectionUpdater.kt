/*
 * Collects the view model's repository flow of catalog elements into a WidgetModelCollector,
 * suspending while the collection runs.
 */
package at.calnoren.widget.configuration

internal class WidgetModelCollectionUpdater(
    private val viewModel: MPAppSelectionViewModel,
) {
    suspend operator fun invoke() {
        viewModel.repository.catalogElementsFlow().collect(WidgetModelCollector(viewModel))
    }
}
