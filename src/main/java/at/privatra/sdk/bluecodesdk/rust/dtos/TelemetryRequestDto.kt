/*
 * Wraps telemetry events in a list under a "data" field, both for Gson and for the map form.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class TelemetryRequestDto(
    @SerializedName("data")
    val data: List<TelemetryDataDto>,
) {
    /**
     * Wraps one new event, timestamped at construction, in a single-item list.
     */
    constructor(
        eventType: String,
        rawData: String?,
        sourceType: String?,
        platform: String?,
        sdkVersion: String?,
    ) : this(
        data = listOf(TelemetryDataDto(
            eventType = eventType,
            rawData = rawData,
            sourceType = sourceType,
            platform = platform,
            sdkVersion = sdkVersion
        ))
    )

    fun toMap(): Map<String, Any?> = mapOf(
        "data" to data.map { it.toMap() },
    )
}
