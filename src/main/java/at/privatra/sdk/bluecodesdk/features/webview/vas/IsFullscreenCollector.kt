/*
 * Forwards every Boolean collected from a flow, unchanged, into the view model's sendIsFullscreen
 * flow.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import kotlinx.coroutines.flow.FlowCollector

class IsFullscreenCollector(
    private val model: VasWebViewViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        model.sendIsFullscreen.emit(value)
    }
}
