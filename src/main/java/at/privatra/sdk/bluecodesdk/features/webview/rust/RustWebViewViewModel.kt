/*
 * Connects one web view to a native JS bridge in both directions. Bridge events reach the event
 * handler through BridgeEventDispatcher, bridge messages are re-emitted on onWebViewEvent, and web
 * view payloads enter the bridge via webViewCallback. Call initialize to register the main bridge
 * before use.
 */
package at.privatra.sdk.bluecodesdk.features.webview.rust

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import at.privatra.sdk.bluecodesdk.business.models.BCUiError
import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.rust.BridgeEventHandler
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

internal class RustWebViewViewModel(
    internal val eventHandler: BridgeEventHandler,
    private val bcWrapper: BCWrapper,
) : ViewModel() {
    /**
     * Set only when initialize registered this bridge with the event handler. onCleared disposes
     * the handler only then, so a secondary web view leaves it alive.
     */
    private var initialized = false
    val bridge : NativeJsBridge = NativeJsBridge(BridgeEventDispatcher(this)) {
        // Each message is emitted in a new coroutine. Emit suspends until subscribers receive it,
        // and with no subscriber the message is dropped.
        viewModelScope.launch {
            mutableWebViewEvents.emit(it)
        }
    }

    private val mutableWebViewEvents = MutableSharedFlow<String>()
    val onWebViewEvent: SharedFlow<String> = mutableWebViewEvents

    val hasOfflineCards get() = bcWrapper.hasOfflineCards
    val isVasFullscreenEnabled get() = bcWrapper.isVasFullscreenEnabled()
    val hasSuggestionsEnabled get() = bcWrapper.hasSuggestionsEnabled

    fun initialize(isFirstWebview: Boolean) {
        initialized = isFirstWebview
        if (isFirstWebview) {
            eventHandler.initWithMainBridge(bridge)
        }
    }

    val webViewCallback = object : RustWebViewCallback {
        override fun onWebViewEvent(payload: String) {
            // Passes the raw payload to the native bridge by its handle; the other callbacks here
            // do nothing.
            NativeJsBridge.bridgeDidReceiveWebviewEvent(bridge.bridge, payload)
        }

        override fun loadExternalBrowser(url: String) {
            // noop
        }

        override fun loadPhone(url: String) {
            // noop
        }

        override fun loadMailto(url: String) {
            // noop
        }

        override fun requestLocationPermission(success: () -> Unit, error: (BCUiError) -> Unit) {
            // noop
        }

        override fun onError(errorType: BCUiError) {
            // noop
        }

        override fun onClose() {
            // noop
        }
    }

    override fun onCleared() {
        // Release the native bridge handle on the main thread
        NativeJsBridge.disposeBridge(bridge.bridge)

        // Only the view model that registered the main bridge disposes the event handler.
        if (initialized) {
            eventHandler.dispose()
        }
        bridge.dispose()
        super.onCleared()
    }
}
