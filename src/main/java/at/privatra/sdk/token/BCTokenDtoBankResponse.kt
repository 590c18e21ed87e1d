/*
 * Holds a bank record deserialized by Gson; @SerializedName binds each property to its snake_case
 * JSON key, and every property is nullable for absent keys.
 */
package at.privatra.sdk.token

import com.google.gson.annotations.SerializedName

internal data class BCTokenDtoBankResponse(
    @SerializedName("country") val country: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("bic") val bic: String?,
    @SerializedName("blz") val blz: String?,
    @SerializedName("logo_url") val logoUrl: String?,
    @SerializedName("logo_header_url") val logoHeaderUrl: String?,
    @SerializedName("background_color") val backgroundColor: String?
)
