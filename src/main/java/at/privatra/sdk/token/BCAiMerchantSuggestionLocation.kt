/*
 * One geographic point of a suggested merchant, read by Gson from snake_case keys; isDeleted and
 * updatedAt are optional.
 */
package at.privatra.sdk.token

import com.google.gson.annotations.SerializedName

data class BCAiMerchantSuggestionLocation(
    @SerializedName("merchant_location_id") val merchantLocationId: String,
    @SerializedName("latitude") val latitude: Double,
    @SerializedName("longitude") val longitude: Double,
    @SerializedName("is_deleted") val isDeleted: Boolean?,
    @SerializedName("updated_at") val updatedAt: Long?,
)
