/*
 * Adapts a String collector to accept events, passing each event type's serialized name
 * downstream.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import at.privatra.sdk.bluecodesdk.rust.dtos.TrackingEventDto
import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector that maps emitted [TrackingEventDto] values to their `eventType.serializedName`.
 */
class TrackingEventTypeCollector<T>(
    private val downstream: FlowCollector<String>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The unchecked cast throws ClassCastException for any value that is not a
        // TrackingEventDto.
        val type = (value as TrackingEventDto).eventType.serializedName
        downstream.emit(type)
    }
}
