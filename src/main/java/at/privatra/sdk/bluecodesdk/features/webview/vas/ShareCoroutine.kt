/*
 * Emits a share request carrying the given text on the view model's navigation flow.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation.ShareRequest

suspend fun VasWebViewViewModel.shareCoroutine(text: String) {
    navRequest.emit(ShareRequest(text))
}
