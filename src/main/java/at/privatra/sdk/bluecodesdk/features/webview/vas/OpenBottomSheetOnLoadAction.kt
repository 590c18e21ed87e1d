/*
 * Builds an OpenBottomSheet bridge event for a URL and hands it to the view model's bridge event
 * handler, with the main bridge as the web view to run JavaScript on.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.dtos.OpenBottomSheetDto
import at.privatra.sdk.bluecodesdk.rust.models.BottomSheetContentType

class OpenBottomSheetOnLoadAction(
    private val model: VasWebViewViewModel,
    private val url: String,
) {
    suspend operator fun invoke() {
        // Content type CUSTOM_URL marks the sheet as URL content, and the background color is read
        // from the view model's bottomSheetBackgroundColor at call time.
        model.bridgeEventHandler.handleEvent(
            webViewToExecuteJsOn = model.bridgeEventHandler.mainBridge,
            event =
                BridgeEvent.OpenBottomSheet(
                    payload =
                        OpenBottomSheetDto(
                            contentType = BottomSheetContentType.CUSTOM_URL,
                            backgroundHexColor = model.bottomSheetBackgroundColor,
                            url = url,
                        )),
        )
    }
}
