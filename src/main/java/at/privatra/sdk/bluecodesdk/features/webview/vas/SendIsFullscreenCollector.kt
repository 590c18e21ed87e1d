/*
 * Feeds viewModel.sendIsFullscreen into FullscreenEmitter, suspending until collection ends or is
 * cancelled.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

internal suspend fun VasWebViewFragmentImpl.sendIsFullscreenCollector() {
    viewModel.sendIsFullscreen.collect(FullscreenEmitter(this))
}
