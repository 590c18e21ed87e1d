/*
 * Serves QR code requests from the web side by asking BCWrapper and pushing results back as JSON
 * through NativeJsBridge. ProcessQrCode sends the converted processing result. On failure it sends
 * an error-only result whose type is picked from the exception class. RequestQrCodeInfo parses the
 * wrapper's JSON reply into QrCodeInfoResultDto and falls back to its ERROR constant.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.QrCodeInfoResultDto
import at.privatra.sdk.bluecodesdk.rust.dtos.QrCodeProcessingResultDto
import at.privatra.sdk.bluecodesdk.rust.dtos.QrCodeResultTypesDto
import at.privatra.sdk.bluecodesdk.rust.dtos.toDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import at.privatra.sdk.bluecodesdk.rust.extenstions.tryFromJsonToClass
import at.privatra.sdk.token.BCTokenInternalException
import at.privatra.sdk.token.BCTokenNoCardException
import at.privatra.sdk.token.BCTokenNoNetworkException
import timber.log.Timber

internal class QrCodeHandler(private val bcWrapper: BCWrapper) : EventHandler {

	override suspend fun handle(
		bridge: NativeJsBridge,
		bridge2: NativeJsBridge,
		event: BridgeEvent
	): Boolean {
		if (event is BridgeEvent.ProcessQrCode) {
			event.payload.run {
				Timber.d("Received ProcessQrCode with QrCode: $qrcode - and Miniapp id $miniAppId")
				try {
					// The whole payload is handed over. If toDto() returns null, nothing is sent
					// to the bridge for this event.
					bcWrapper.processQrCode(
						payload = this
					).toDto()?.let {
						NativeJsBridge.setQrCodeProcessingResult(bridge.bridge, it.toJson())
					}
				} catch (exception: Throwable) {
					// Known token exceptions map to specific result types; for example, a
					// BCTokenNoCardException yields NOCARDERROR, and any other Throwable yields
					// the generic ERROR.
					val qrCodeResultType = when (exception) {
						is BCTokenNoNetworkException -> QrCodeResultTypesDto.NONETWORKERROR
						is BCTokenNoCardException -> QrCodeResultTypesDto.NOCARDERROR
						is BCTokenInternalException -> QrCodeResultTypesDto.SERVERERROR
						else -> QrCodeResultTypesDto.ERROR
					}
					// Only the result type is set; every other field of the DTO is null.
					QrCodeProcessingResultDto(
						qrCodeResultType, null, null, null, null, null, null, null
					).let {
						NativeJsBridge.setQrCodeProcessingResult(bridge2.bridge, it.toJson())
					}
				}
			}
			return true
		}

		if (event is BridgeEvent.RequestQrCodeInfo) {
			// If requestQrCodeInfo returns null or tryFromJsonToClass yields null, the elvis
			// branch sends QrCodeInfoResultDto.ERROR instead.
			bcWrapper.requestQrCodeInfo(event.payload.checkinCode)
				?.tryFromJsonToClass(QrCodeInfoResultDto::class.java, true)
				?.let {
					NativeJsBridge.setQrCodeInfoResult(bridge2.bridge, it.toJson())
				} ?: NativeJsBridge.setQrCodeInfoResult(bridge2.bridge, QrCodeInfoResultDto.ERROR.toJson())
			return true
		}

		return false
	}
}
