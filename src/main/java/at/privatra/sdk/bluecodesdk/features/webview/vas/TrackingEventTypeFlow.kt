package at.privatra.sdk.bluecodesdk.features.webview.vas

import at.privatra.sdk.bluecodesdk.rust.dtos.TrackingEventDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that maps upstream [TrackingEventDto] flow to the `eventType.serializedName` [String] of each event.
 */
class TrackingEventTypeFlow(
    private val upstream: Flow<TrackingEventDto>,
) : Flow<String> {
    /**
     * Each collect starts a new upstream collection and emits event types in upstream order.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(TrackingEventTypeCollector(collector))
    }
}
