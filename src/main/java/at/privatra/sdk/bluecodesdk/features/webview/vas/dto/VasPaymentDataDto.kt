package at.privatra.sdk.bluecodesdk.features.webview.vas.dto

import com.google.gson.annotations.SerializedName

/**
 * A payment a mini app starts: the checkin token and the pages to return to afterwards.
 */
data class VasPaymentDataDto(
    @SerializedName("token") val token: String?,
    @SerializedName("keepMiniAppOpen") val keepMiniAppOpen: Boolean,
    @SerializedName("cancel") val cancel: String?,
    @SerializedName("error") val error: String?,
    @SerializedName("success") val success: String?,
)
