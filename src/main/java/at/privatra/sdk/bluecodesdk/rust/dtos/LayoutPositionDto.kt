/*
 * Gson-mapped top and bottom offsets for a LayoutComponent. Kotlin callers may omit bottom, which
 * is then 0.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class LayoutPositionDto(
    @SerializedName("id")
    val id: LayoutComponent,
    @SerializedName("top")
    val top: Int,
    @SerializedName("bottom")
    val bottom: Int = 0
)
