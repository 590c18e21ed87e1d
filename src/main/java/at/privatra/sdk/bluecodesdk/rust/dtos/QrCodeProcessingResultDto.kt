/*
 * Converts a token-layer QR code response into the Gson-serialized processing result DTO. The
 * response's action becomes a result type through toQrCodeResultTypesDto. The other fields are
 * copied, some under new names, and the header JSON array is parsed into key-value pairs.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import at.privatra.sdk.token.BCTokenQRCodeResponse
import at.privatra.sdk.token.fromJsonArray
import com.google.gson.annotations.SerializedName

data class QrCodeProcessingResultDto(
    @SerializedName("qrCodeResult")
    val qrCodeResult: QrCodeResultTypesDto,
    @SerializedName("title")
    val title: String?,
    @SerializedName("webviewUrl")
    val webviewUrl: String?,
    @SerializedName("miniAppId")
    val miniAppId: String?,
    @SerializedName("activeBankAccountRequired")
    val activeBankAccountRequired: Boolean?,
    @SerializedName("errorCode")
    val errorCode: String?,
    @SerializedName("webviewHeaders")
    val webviewHeaders: List<KeyValuePairDto>?,
    @SerializedName("userAgent")
    val userAgent: String?,
)

/**
 * Returns null only when the response has no action; otherwise it returns a filled DTO.
 */
fun BCTokenQRCodeResponse.toDto(): QrCodeProcessingResultDto? {
    return QrCodeProcessingResultDto(
        qrCodeResult = this.action?.toQrCodeResultTypesDto() ?: return null,
        title = this.title,
        webviewUrl = this.webViewUrl,
        miniAppId = this.miniAppId,
        activeBankAccountRequired = this.activeCardRequired,
        errorCode = this.errorCode,
        webviewHeaders = this.webViewHeaders.fromJsonArray(KeyValuePairDto::class.java),
        userAgent = this.userAgent,
    )
}

fun BCTokenQRCodeResponse.QRCodeAction.toQrCodeResultTypesDto(): QrCodeResultTypesDto {
    // The when has no else branch, so a new QRCodeAction constant stops compilation until it is
    // mapped here.
    return when (this) {
        BCTokenQRCodeResponse.QRCodeAction.SILENT -> QrCodeResultTypesDto.SILENT
        BCTokenQRCodeResponse.QRCodeAction.WEBVIEW -> QrCodeResultTypesDto.WEB
        // Names differ between the enums: WEBVIEW maps to WEB and WEBVIEW_INTERNAL maps to
        // INTERNALWEB.
        BCTokenQRCodeResponse.QRCodeAction.WEBVIEW_INTERNAL -> QrCodeResultTypesDto.INTERNALWEB
        BCTokenQRCodeResponse.QRCodeAction.ALIPAY_PLUS_WEBVIEW -> QrCodeResultTypesDto.ALIPAY_PLUS_WEBVIEW
        BCTokenQRCodeResponse.QRCodeAction.SUCCESS -> QrCodeResultTypesDto.SUCCESS
        BCTokenQRCodeResponse.QRCodeAction.ERROR -> QrCodeResultTypesDto.ERROR
    }
}
