/*
 * Points to one merchant location by merchantLocationId together with a Long lastUpdate value,
 * both declared non-null.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class LocalSuggestionRefDto(
    @SerializedName("merchantLocationId") val merchantLocationId: String,
    @SerializedName("lastUpdate") val lastUpdate: Long,
)
