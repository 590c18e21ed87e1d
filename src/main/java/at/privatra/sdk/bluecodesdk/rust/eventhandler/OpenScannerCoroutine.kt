package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.business.uistate.UiAction
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.models.BottomSheetContentType

/**
 * Popping reports closure on closeBridge, dismissing reports it on bridge; scanned QR codes go to
 * closeBridge.
 */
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
            onOpenedCallback = getDefaultBottomSheetOpenedHandler(bridge, contentType),
            onPoppedCallback = getBottomSheetClosedHandler(closeBridge, contentType),
            onDismissedCallback = getBottomSheetClosedHandler(bridge, contentType),
            qrCodeCallback = QrCodeContentAction(closeBridge, this),
            resultCode = resultCode,
        ),
    )
}
