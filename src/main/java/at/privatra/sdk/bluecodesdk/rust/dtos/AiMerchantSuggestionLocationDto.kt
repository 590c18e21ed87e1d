/*
 * Holds one merchant location's coordinates and change markers under fixed JSON keys.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

/**
 * The identifier and coordinates are required, while isDeleted and updatedAt may be absent.
 */
internal data class AiMerchantSuggestionLocationDto(
    @SerializedName("merchantLocationId")
    val merchantLocationId: String,
    @SerializedName("latitude")
    val latitude: Double,
    @SerializedName("longitude")
    val longitude: Double,
    @SerializedName("isDeleted")
    val isDeleted: Boolean?,
    @SerializedName("updatedAt")
    val updatedAt: Long?,
)
