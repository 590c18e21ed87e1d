/*
 * Reads the current fullscreen flag from the UI state repository and emits it to sendIsFullscreen.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

class SendIsFullscreenAction(
    private val model: VasWebViewViewModel,
) {
    suspend operator fun invoke() {
        model.sendIsFullscreen.emit(model.uiStateRepository.isVasFullscreen.value)
    }
}
