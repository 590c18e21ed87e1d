/*
 * Gson-mapped render settings: a required render type and a layout type that may be null.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class RendererDto(
    @SerializedName("renderType")
    val renderType: RenderTypesDto,
    @SerializedName("renderLayoutType")
    val renderLayoutType: RenderLayoutTypesDto?
)
