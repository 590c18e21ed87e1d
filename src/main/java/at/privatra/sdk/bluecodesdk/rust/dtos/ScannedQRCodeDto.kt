/*
 * Carries a scanned QR code and its token, plus an optional mini app id, under Gson names.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class ScannedQRCodeDto(
    @SerializedName("qrcode")
    val qrcode: String,
    @SerializedName("token")
    val token: String,
    @SerializedName("miniAppId")
    val miniAppId : String?,
)
