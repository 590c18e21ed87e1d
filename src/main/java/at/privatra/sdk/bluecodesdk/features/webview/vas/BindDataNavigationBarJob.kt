/*
 * Collects the view model's navigation bar visibility flow, suspending the caller, and feeds each
 * value to NavigationBarVisibleCollector.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

class BindDataNavigationBarJob(val fragment: VasWebViewFragmentImpl) {
    suspend fun bind() {
        fragment.viewModel.isNavigationBarVisible.collect(NavigationBarVisibleCollector(fragment))
    }
}
