/*
 * Feeds canPayVas into CanPayEmitter, suspending until collection ends or is cancelled.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

internal suspend fun VasWebViewFragmentImpl.canPayVasCollector() {
    uiStateRepository.canPayVas.collect(CanPayEmitter(this))
}
