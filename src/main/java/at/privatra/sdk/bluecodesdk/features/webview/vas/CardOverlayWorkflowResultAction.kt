/*
 * Parses a JSON string into a CardOverlayWorkflowDto and passes it, serialized back to JSON, to
 * the native JS bridge held by the view model's main bridge.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.CardOverlayWorkflowDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import at.privatra.sdk.bluecodesdk.rust.extenstions.tryFromJsonToClass

class CardOverlayWorkflowResultAction(
    private val model: VasWebViewViewModel,
    private val json: String,
) {
    operator fun invoke() {
        // A null parse result ends the call quietly, so nothing reaches the bridge.
        val dto = json.tryFromJsonToClass(CardOverlayWorkflowDto::class.java) ?: return
        NativeJsBridge.setCardOverlayWorkflowResult(model.bridgeEventHandler.mainBridge.bridge, dto.toJson())
    }
}
