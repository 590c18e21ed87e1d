/*
 * Loads each emitted URL into the child VasWebViewFragment, or unloads that fragment when the
 * value is null.
 */
package at.privatra.sdk.bluecodesdk.features.main

import at.privatra.sdk.bluecodesdk.R
import at.privatra.sdk.bluecodesdk.features.webview.vas.VasWebViewFragment
import kotlinx.coroutines.flow.FlowCollector

internal class VasUrlLoader(
    private val fragment: MainFragment,
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // The child is looked up on every emission, so it must already sit in the container or the
        // cast throws.
        val vasWebViewFragment = fragment.childFragmentManager.findFragmentById(R.id.vasWebView) as VasWebViewFragment
        if (value != null) vasWebViewFragment.load(value) else vasWebViewFragment.unload()
    }
}
