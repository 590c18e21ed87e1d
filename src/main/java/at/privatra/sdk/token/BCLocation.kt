/*
 * Location fix whose fields map by name to JSON through Gson.
 */
package at.privatra.sdk.token

import com.google.gson.annotations.SerializedName

data class BCLocation(
    @SerializedName("longitude") val longitude: Double,
    @SerializedName("latitude") val latitude: Double,
    @SerializedName("accuracy") val accuracy: Double
) {
    /**
     * Keys match the serialized names; the map lists latitude first.
     */
    fun toRequestParamsMap(): Map<String, Any> = mapOf(
        "latitude" to latitude,
        "longitude" to longitude,
        "accuracy" to accuracy
    )
}
