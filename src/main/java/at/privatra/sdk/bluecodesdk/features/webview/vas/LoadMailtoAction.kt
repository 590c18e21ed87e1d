/*
 * Wraps a URL in a MailtoRequest and emits it on the view model's navRequest flow.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation.MailtoRequest

class LoadMailtoAction(
    private val model: VasWebViewViewModel,
    private val url: String,
) {
    suspend operator fun invoke() {
        model.navRequest.emit(MailtoRequest(url))
    }
}
