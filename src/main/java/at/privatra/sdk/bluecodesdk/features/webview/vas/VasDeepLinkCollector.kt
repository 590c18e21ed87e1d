/*
 * Feeds vasDeepLinkTrigger into VasDeepLinkEmitter, suspending until collection ends or is
 * cancelled.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

internal suspend fun VasWebViewFragmentImpl.vasDeepLinkCollector() {
    uiStateRepository.vasDeepLinkTrigger.collect(VasDeepLinkEmitter(this))
}
