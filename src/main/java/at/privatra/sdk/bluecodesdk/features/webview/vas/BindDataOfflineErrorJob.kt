/*
 * Collects the view model's offline error flow into OfflineErrorCollector, suspending the calling
 * coroutine meanwhile.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

class BindDataOfflineErrorJob(val fragment: VasWebViewFragmentImpl) {
    suspend fun bind() {
        fragment.viewModel.webViewOfflineError.collect(OfflineErrorCollector(fragment))
    }
}
