/*
 * Feeds viewModel.location into a LocationEmitter, suspending until collection ends or is
 * cancelled.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

internal suspend fun VasWebViewFragmentImpl.locationCollector() {
    viewModel.location.collect(LocationEmitter(this))
}
