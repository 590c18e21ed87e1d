/*
 * Feeds vasSDKLockedTrigger into SdkLockedEmitter, suspending until collection ends or is
 * cancelled.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

internal suspend fun VasWebViewFragmentImpl.sdkLockedCollector() {
    uiStateRepository.vasSDKLockedTrigger.collect(SdkLockedEmitter(this))
}
