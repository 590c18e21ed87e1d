/*
 * Holds one telemetry event as a Gson-serializable record and can turn it into a plain key-value
 * map whose keys match the JSON field names.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class TelemetryDataDto(
    @SerializedName("id")
    val id: String?,

    @SerializedName("eventType")
    val eventType: String,

    @SerializedName("rawData")
    val rawData: String?,

    @SerializedName("timestamp")
    val timestamp: Long,

    @SerializedName("longitude")
    val longitude: Double?,

    @SerializedName("latitude")
    val latitude: Double?,

    @SerializedName("accuracy")
    val accuracy: Double?,

    @SerializedName("sourceType")
    val sourceType: String?,

    @SerializedName("platform")
    val platform: String?,

    @SerializedName("sdkVersion")
    val sdkVersion: String?,
) {
    /**
     * Builds an event stamped with the current time in milliseconds since the epoch, leaving id
     * and the three location fields null.
     */
    constructor(
        eventType: String,
        rawData: String?,
        sourceType: String?,
        platform: String?,
        sdkVersion: String?,
    ) : this(
        id = null,
        eventType = eventType,
        rawData = rawData,
        timestamp = System.currentTimeMillis().toLong(),
        longitude = null,
        latitude = null,
        accuracy = null,
        sourceType = sourceType,
        platform = platform,
        sdkVersion = sdkVersion
    )

    /**
     * Keys repeat the SerializedName values, so renaming a JSON field means changing its key here
     * too; null fields stay in the map with a null value.
     */
    fun toMap(): Map<String, Any?> = mapOf(
        "id" to id,
        "eventType" to eventType,
        "rawData" to rawData,
        "timestamp" to timestamp,
        "longitude" to longitude,
        "latitude" to latitude,
        "accuracy" to accuracy,
        "sourceType" to sourceType,
        "platform" to platform,
        "sdkVersion" to sdkVersion,
    )
}
