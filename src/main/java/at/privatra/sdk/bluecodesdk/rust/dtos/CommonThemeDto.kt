/*
 * Serialized theme options for rounded buttons and top padding; either may be null.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class CommonThemeDto(
    @SerializedName("fullRoundedButtons")
    val fullRoundedButtons: Boolean?,
    @SerializedName("paddingTop")
    val paddingTop: Int?
)
