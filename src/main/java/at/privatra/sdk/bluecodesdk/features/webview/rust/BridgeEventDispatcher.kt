/*
 * Hands bridge events to the view model's event handler, each in its own coroutine in the view
 * model's scope.
 */
package at.privatra.sdk.bluecodesdk.features.webview.rust

import androidx.lifecycle.viewModelScope
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import kotlinx.coroutines.launch

internal class BridgeEventDispatcher(
    private val model: RustWebViewViewModel,
) : (NativeJsBridge, BridgeEvent) -> Unit {
    override fun invoke(context: NativeJsBridge, event: BridgeEvent) {
        // The call returns before handling finishes; once the scope is cancelled, no further
        // events are handled.
        model.viewModelScope.launch {
            model.eventHandler.handleEvent(context, event)
        }
    }
}
