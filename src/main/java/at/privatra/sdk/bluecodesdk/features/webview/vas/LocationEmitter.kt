/*
 * Hands each Location from a collected flow to the fragment's web view via setLocation, reading
 * binding per emission.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import android.location.Location
import kotlinx.coroutines.flow.FlowCollector

internal class LocationEmitter(private val fragment: VasWebViewFragmentImpl) : FlowCollector<Location> {
    override suspend fun emit(value: Location) {
        fragment.binding.webView.setLocation(value)
    }

}
