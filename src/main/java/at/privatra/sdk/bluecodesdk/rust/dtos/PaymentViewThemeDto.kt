/*
 * Holds optional theme settings for a payment view as strings; every field is nullable, so Gson
 * leaves absent keys null.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class PaymentViewThemeDto(
    @SerializedName("viewBackgroundColor") val viewBackgroundColor: String?,
    @SerializedName("viewBackgroundImage") val viewBackgroundImage: String?,
    @SerializedName("primaryColor") val primaryColor: String?,
    @SerializedName("secondaryColor") val secondaryColor: String?,
    @SerializedName("buttonTextColor") val buttonTextColor: String?,
)
