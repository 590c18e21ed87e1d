/*
 * Feeds viewModel.sendVasAssertionResult into VasAssertionEmitter, suspending until collection
 * ends or is cancelled.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

internal suspend fun VasWebViewFragmentImpl.sendVasAssertionResultCollector() {
    viewModel.sendVasAssertionResult.collect(VasAssertionEmitter(this))
}
