/*
 * Emits the close-bottom-sheet UI action into the view model's UI state repository when invoked.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import at.privatra.sdk.bluecodesdk.business.uistate.UiAction

class CloseBottomSheetAction(
    private val model: VasWebViewViewModel,
) {
    suspend operator fun invoke() {
        model.uiStateRepository.uiAction.emit(UiAction.OnCloseBottomSheet)
    }
}
