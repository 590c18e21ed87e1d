/*
 * Emits one Unit event on the view model's catalog-opening channel when invoked.
 */
package at.calnoren.widget.configuration

internal class AddCardButtonClickedEmitter(
    private val viewModel: MPAppSelectionViewModel,
) {

    suspend operator fun invoke() {
        viewModel.openCatalogChannel.emit(Unit)
    }
}
