/*
 * Handles only ProcessQrCode bridge events and returns false for every other event. It passes the
 * payload to BCWrapper.processQrCode and posts the converted result as JSON to the primary bridge.
 * On any throwable it instead posts a result that carries only an error type, and it posts that to
 * the secondary bridge.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.QrCodeProcessingResultDto
import at.privatra.sdk.bluecodesdk.rust.dtos.QrCodeResultTypesDto
import at.privatra.sdk.bluecodesdk.rust.dtos.toDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import at.privatra.sdk.token.BCTokenInternalException
import at.privatra.sdk.token.BCTokenNoCardException
import at.privatra.sdk.token.BCTokenNoNetworkException
import at.privatra.sdk.token.BCTokenQRCodeResponse
import timber.log.Timber

internal class QrCodeProcessHandler(private val wrapper: BCWrapper) : EventHandler {
    override suspend fun handle(
        primary: NativeJsBridge,
        secondary: NativeJsBridge,
        bridgeEvent: BridgeEvent
    ): Boolean {
        if (bridgeEvent is BridgeEvent.ProcessQrCode) {
            val qrcode: String = bridgeEvent.payload.qrcode
            val token: String = bridgeEvent.payload.token
            val miniAppId: String? = bridgeEvent.payload.miniAppId
            // The log records only whether a token is present, not the token itself.
            Timber.d("Received ProcessQrCode with QrCode: $qrcode - Token present: ${token.isNotEmpty()} - and Miniapp id $miniAppId")
            try {
                val authCodeResponse: BCTokenQRCodeResponse = wrapper.processQrCode(bridgeEvent.payload)
                // When the conversion yields null, nothing is posted to either bridge, yet the
                // handler still returns true.
                val try_qrCodeProcessingResult: QrCodeProcessingResultDto? = authCodeResponse.toDto()

                if (try_qrCodeProcessingResult != null) {
                    NativeJsBridge.setQrCodeProcessingResult(primary.bridge, try_qrCodeProcessingResult.toJson())
                }

            } catch (e: Throwable) {
                // Known exceptions map to specific types, for example BCTokenNoCardException maps
                // to NOCARDERROR. Anything else thrown in the try block, including from toJson or
                // the bridge call, becomes ERROR.
                val errorType = when (e) {
                    is BCTokenNoNetworkException -> QrCodeResultTypesDto.NONETWORKERROR
                    is BCTokenNoCardException -> QrCodeResultTypesDto.NOCARDERROR
                    is BCTokenInternalException -> QrCodeResultTypesDto.SERVERERROR
                    else -> QrCodeResultTypesDto.ERROR
                }
                // Only the error type is filled; the seven remaining fields are null.
                val except = QrCodeProcessingResultDto(errorType, null, null, null, null, null, null, null)
                NativeJsBridge.setQrCodeProcessingResult(secondary.bridge, except.toJson())
            }
            // Returns true for every ProcessQrCode event, whether it succeeded, produced no result
            // or failed.
            return true
        }
        return false
    }
}
