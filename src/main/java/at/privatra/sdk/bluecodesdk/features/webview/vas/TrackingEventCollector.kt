/*
 * Passes each emitted tracking event string unchanged to sendTrackingEvent on the web view from
 * the fragment's binding.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import kotlinx.coroutines.flow.FlowCollector

class TrackingEventCollector(val fragment: VasWebViewFragmentImpl) : FlowCollector<String> {
    override suspend fun emit(event: String) {
        fragment.binding.webView.sendTrackingEvent(event)
    }
}
