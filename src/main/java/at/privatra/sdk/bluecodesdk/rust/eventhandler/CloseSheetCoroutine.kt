/*
 * Closes the bottom sheet by emitting a close action to the UI.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.business.uistate.UiAction

internal suspend fun BottomSheetHandler.closeSheetCoroutine() {
    uiStateRepository.uiAction.emit(UiAction.OnCloseBottomSheet)
}
