/*
 * Collects tracking event strings from the view model and hands each one to
 * TrackingEventCollector.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

class BindDataTrackingEventJob(val fragment: VasWebViewFragmentImpl) {
    suspend fun bind() {
        fragment.viewModel.sendTrackingEvent.collect(TrackingEventCollector(fragment))
    }
}
