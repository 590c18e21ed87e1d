/*
 * Carries the hasHeader and hasFooter flags, read under those exact camelCase JSON keys.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class CustomLayoutProviderDto(
    @SerializedName("hasHeader")
    val hasHeader: Boolean,
    @SerializedName("hasFooter")
    val hasFooter: Boolean
)
