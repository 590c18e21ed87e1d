/*
 * Handles reusable merchant token flows over a native/JS bridge. The companion functions push a
 * token request or a confirmation result onto the main bridge from a coroutine. The handle method
 * reacts to confirm and cancel events: it calls authorisationInProgress on the given bridge, asks
 * the BCWrapper to confirm or decline the token, and sends the outcome back as confirmation-result
 * JSON. Any failure on that path is logged and answered with an error result, so the exception
 * does not escape handle.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.BridgeEventHandler
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge.Companion.authorisationInProgress
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge.Companion.setReuseableMerchantTokenConfirmationResult
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge.Companion.setReuseableMerchantTokenRequest
import at.privatra.sdk.bluecodesdk.rust.dtos.ReuseableMerchantTokenConfirmationResultType
import at.privatra.sdk.bluecodesdk.rust.dtos.ReuseableMerchantTokenRequestDto
import at.privatra.sdk.bluecodesdk.rust.dtos.SetReuseableMerchantTokenConfirmationResultDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

class ReusableMerchantTokenHandler(val wrapper: BCWrapper) : EventHandler {

    companion object {

        /**
         * Launches the send on mainCoroutineScope and returns without waiting for it. A failure
         * while serializing or sending is only logged, so the caller never sees it.
         */
        fun onAuthorization(
            mainCoroutineScope: CoroutineScope,
            bridgeEventHandler: BridgeEventHandler,
            dto: ReuseableMerchantTokenRequestDto
        ) {
            mainCoroutineScope.launch {
                try {
                    setReuseableMerchantTokenRequest(
                        bridgeEventHandler.mainBridge.bridge, dto.toJson()
                    )
                } catch (e: Exception) {
                    Timber.e(e, "Error processing Reuseable Merchant Token Request")
                }
            }
        }

        /**
         * Uses the same fire-and-forget pattern as onAuthorization. It sends the prebuilt
         * confirmation result DTO to the main bridge instead of a request.
         */
        fun onTimeout(
            mainCoroutineScope: CoroutineScope,
            bridgeEventHandler: BridgeEventHandler,
            dto: SetReuseableMerchantTokenConfirmationResultDto
        ) {
            mainCoroutineScope.launch {
                try {
                    setReuseableMerchantTokenConfirmationResult(
                        bridgeEventHandler.mainBridge.bridge,
                        dto.toJson()
                    )
                } catch (e: Exception) {
                    Timber.e(e, "Error processing Reuseable Merchant Token Timeout")
                }
            }
        }
    }

    /**
     * Returns true for ReuseableMerchantTokenConfirmed and ReuseableMerchantTokenCanceled, and
     * false for every other event. Results for both handled events are written to
     * nativeBridge.bridge.
     */
    override suspend fun handle(
        nativeBridge: NativeJsBridge,
        bridge: NativeJsBridge,
        event: BridgeEvent
    ): Boolean {
        if (event is BridgeEvent.ReuseableMerchantTokenConfirmed) {
            val request = event.payload
            try {
                // This runs before the wrapper call, so it has already been sent even when the
                // confirmation later fails.
                authorisationInProgress(nativeBridge.bridge)

                // The !! throws if payloadToSign is null. That exception lands in the catch below
                // and produces an error result instead of escaping handle.
                val response = wrapper.confirmReuseableMerchantTokenRequest(
                    request.recurringTokenId, request.uniqueId, request.payloadToSign!!
                )

                val eventDto = SetReuseableMerchantTokenConfirmationResultDto.toDto(
                    response,
                    request
                )

                setReuseableMerchantTokenConfirmationResult(nativeBridge.bridge, eventDto.toJson())
            } catch (e: Throwable) {
                Timber.e(e, "Error Approving Reuseable Merchant Token")
                val eventDto = SetReuseableMerchantTokenConfirmationResultDto.toErrorDto(
                    request
                )
                setReuseableMerchantTokenConfirmationResult(nativeBridge.bridge, eventDto.toJson())
            }
            return true
        } else if (event is BridgeEvent.ReuseableMerchantTokenCanceled) {
            val request = event.payload
            try {
                authorisationInProgress(nativeBridge.bridge)

                val response = wrapper.declineReuseableMerchantTokenRequest(
                    request.recurringTokenId, request.uniqueId
                )

                // Unlike the confirm branch, the result type is fixed to CANCELED_BY_USER, so a
                // successful decline is reported as a user cancel.
                val eventDto = SetReuseableMerchantTokenConfirmationResultDto.toDto(
                    response,
                    request,
                    ReuseableMerchantTokenConfirmationResultType.CANCELED_BY_USER
                )

                setReuseableMerchantTokenConfirmationResult(nativeBridge.bridge, eventDto.toJson())
            } catch (e: Throwable) {
                Timber.e(e, "Error canceling Reuseable Merchant Token")
                // The error result also carries CANCELED_BY_USER, so a failed decline is still
                // tagged as a cancel.
                val eventDto = SetReuseableMerchantTokenConfirmationResultDto.toErrorDto(
                    request,
                    ReuseableMerchantTokenConfirmationResultType.CANCELED_BY_USER
                )
                setReuseableMerchantTokenConfirmationResult(nativeBridge.bridge, eventDto.toJson())
            }

            return true
        } else {
            return false
        }
    }
}
