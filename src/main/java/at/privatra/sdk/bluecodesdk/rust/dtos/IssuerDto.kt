/*
 * Holds issuer details mapped to JSON keys with Gson. Every field is nullable, so callers must
 * handle missing values.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class IssuerDto(
    @SerializedName("name")
    val name: String?,
    @SerializedName("country")
    val country: String?,
    @SerializedName("bic")
    val bic: String?,
    @SerializedName("blz")
    val blz: String?,
    @SerializedName("logoUrl")
    val logoUrl: String?
)
