/*
 * Wraps a single CustomLayoutComponent read from the JSON key component.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class CustomLayoutComponentDto(
    @SerializedName("component")
    val component: CustomLayoutComponent
)
