/*
 * Opens a camera bottom sheet for code scanning by emitting one UI action whose callbacks report
 * back to two native bridges. Opening and dismissal are reported on the first bridge. Popping and
 * scanned content go to the close bridge.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.business.uistate.UiAction
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.models.BottomSheetContentType
import kotlinx.coroutines.launch

internal suspend fun BottomSheetHandler.openScannerCoroutine(
    bridge: NativeJsBridge,
    contentType: BottomSheetContentType,
    closeBridge: NativeJsBridge,
    title: String,
    resultCode: Int?,
) {
    uiStateRepository.uiAction.emit(
        UiAction.OnOpenCameraBottomSheet(
            title = title,
            contentType = contentType,
            onBottomSheetOpened = getDefaultBottomSheetOpenedHandler(bridge, contentType),
            onBottomSheetPopped = getBottomSheetClosedHandler(closeBridge, contentType),
            onBottomSheetDismissed = getBottomSheetClosedHandler(bridge, contentType),
            codeScannedCallback = { content ->
                NativeJsBridge.setQrCodeContent(closeBridge.bridge, content)
                coroutineScope.launch { closeSheetCoroutine() }
            },
            backgroundColor = resultCode),
    )
}
