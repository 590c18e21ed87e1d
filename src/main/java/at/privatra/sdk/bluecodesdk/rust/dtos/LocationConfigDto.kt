/*
 * Wraps one LocationAccuracy value, read by Gson from the accuracy key.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class LocationConfigDto(
    @SerializedName("accuracy") val accuracy: LocationAccuracy
)
