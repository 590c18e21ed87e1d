/*
 * Reacts to each connection error signal by telling the child VasWebViewFragment in
 * R.id.vasWebView to show its error state.
 */
package at.privatra.sdk.bluecodesdk.features.main

import at.privatra.sdk.bluecodesdk.R
import at.privatra.sdk.bluecodesdk.features.webview.vas.VasWebViewFragment
import kotlinx.coroutines.flow.FlowCollector

internal class VasConnectionErrorHandler(
    private val fragment: MainFragment,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // The cast throws if that container is empty or holds another fragment type, so the child
        // must be attached before events arrive.
        val vasWebViewFragment = fragment.childFragmentManager.findFragmentById(R.id.vasWebView) as VasWebViewFragment
        vasWebViewFragment.showConnectionError()
    }
}
