/*
 * Carries the loaderImage string, which is declared nullable so that a missing key can be
 * represented.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class CustomLoadingProviderDto(
    @SerializedName("loaderImage")
    val loaderImage: String?
)
