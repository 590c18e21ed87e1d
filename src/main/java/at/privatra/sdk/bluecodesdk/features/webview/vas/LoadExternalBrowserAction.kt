/*
 * Wraps a URL in an ExternalBrowserRequest and emits it on the view model's navRequest flow when
 * invoked.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation.ExternalBrowserRequest

class LoadExternalBrowserAction(
    private val model: VasWebViewViewModel,
    private val url: String,
) {
    suspend operator fun invoke() {
        model.navRequest.emit(ExternalBrowserRequest(url))
    }
}
