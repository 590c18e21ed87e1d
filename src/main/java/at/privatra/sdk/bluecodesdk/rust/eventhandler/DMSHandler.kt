/*
 * Carries DMS authorisation between the JS bridge and the token wrapper in both directions. In one
 * direction, `handle` takes approve or cancel events from the bridge. It signals progress, passes
 * the authorisation and request ids to the wrapper, and reports the outcome back on the bridge it
 * was given. In the other direction, the companion function turns token DMS events into JSON DTOs
 * tagged with a card reference and pushes them to the main bridge from a coroutine. `handle`
 * returns true only for the two events it consumes.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.BridgeEventHandler
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.toAuthorisationConfirmationRequestDto
import at.privatra.sdk.bluecodesdk.rust.dtos.toAuthorisationDeclinedDto
import at.privatra.sdk.bluecodesdk.rust.dtos.toAuthorisationResultDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import at.privatra.sdk.token.BCTokenDMSAuthorizationConfirmationRequest
import at.privatra.sdk.token.BCTokenDMSAuthorizationDeclined
import at.privatra.sdk.token.BCTokenDMSAuthorizationFailed
import at.privatra.sdk.token.BCTokenDMSAuthorizationSuccessful
import at.privatra.sdk.token.BCTokenDMSAuthorizationTimeout
import at.privatra.sdk.token.BCTokenDMSEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The wrapper is the only stored state. Every reply goes to a bridge passed into the call, never
 * to a field.
 */
class DMSHandler(val wrapper: BCWrapper) : EventHandler {

    /**
     * Replies are sent on `currentBridge`. Any event other than approve or cancel returns false,
     * so it counts as unhandled here.
     */
    override suspend fun handle(
        currentBridge: NativeJsBridge,
        bridge: NativeJsBridge,
        event: BridgeEvent
    ): Boolean {
        when (event) {
            is BridgeEvent.AuthorisationApproved -> {
                val authorisationApproved = event.payload
                try {
                    // Progress is signalled before `confirmDMSRequest` runs. If either call
                    // throws, the catch below replaces that state with a failure.
                    NativeJsBridge.authorisationInProgress(currentBridge.bridge)
                    wrapper.confirmDMSRequest(
                        authorisationApproved.authorisationId,
                        authorisationApproved.uniqueRequestId
                    )
                } catch (t: Throwable) {
                    Timber.e(t, "Error Approving DMS")
                    // Any throwable is reported as a failure, including one from the progress
                    // call. The failure is built from the approval payload, nothing is rethrown,
                    // and the event still returns true.
                    NativeJsBridge.authorisationFailed(
                        currentBridge.bridge,
                        authorisationApproved.toAuthorisationDeclinedDto().toJson()
                    )
                }
                return true
            }

            is BridgeEvent.AuthorisationCanceled -> {
                val authorisationCanceled = event.payload
                try {
                    NativeJsBridge.authorisationInProgress(currentBridge.bridge)
                    wrapper.declineDMSRequest(
                        authorisationCanceled.authorisationId,
                        authorisationCanceled.uniqueRequestId
                    )
                } catch (t: Throwable) {
                    // If declining fails, the web side is still told the authorisation was
                    // canceled. Handling ends here, so the second cancel notice below is skipped.
                    Timber.e(t, "Error canceling DMS")
                    NativeJsBridge.authorisationCanceled(currentBridge.bridge)
                    return true
                }

                // The cancel notice goes out only after a successful decline. If it throws, the
                // throw is logged and the notice is sent once more, this time outside any catch.
                try {
                    NativeJsBridge.authorisationCanceled(currentBridge.bridge)
                } catch (t: Throwable) {
                    Timber.e(t, "Error canceling DMS")
                    NativeJsBridge.authorisationCanceled(currentBridge.bridge)
                }
                return true
            }
            else -> return false
        }
    }

    companion object {
        /**
         * Returns at once, because all bridge work runs in a coroutine launched on
         * `mainCoroutineScope`. The `cardReference` is added to each DTO, and all messages go to
         * `mainBridge`.
         */
        fun onDMSAuthorization(
            mainCoroutineScope: CoroutineScope,
            bridgeEventHandler: BridgeEventHandler,
            dmsEvent: BCTokenDMSEvent,
            cardReference: String
        ) {
            mainCoroutineScope.launch {
                // A `BCTokenDMSEvent` subtype not listed here sends nothing.
                when (dmsEvent) {
                    is BCTokenDMSAuthorizationConfirmationRequest -> {
                        NativeJsBridge.authorisationConfirmationRequest(
                            bridgeEventHandler.mainBridge.bridge,
                            dmsEvent.toAuthorisationConfirmationRequestDto(cardReference).toJson()
                        )
                    }

                    is BCTokenDMSAuthorizationSuccessful -> {
                        NativeJsBridge.authorisationSuccessful(
                            bridgeEventHandler.mainBridge.bridge,
                            dmsEvent.toAuthorisationResultDto(cardReference).toJson()
                        )
                    }

                    is BCTokenDMSAuthorizationFailed -> {
                        // Failed and declined events share the declined DTO but call different
                        // bridge functions. Successful and timeout events share the result DTO.
                        NativeJsBridge.authorisationFailed(
                            bridgeEventHandler.mainBridge.bridge,
                            dmsEvent.toAuthorisationDeclinedDto(cardReference).toJson()
                        )
                    }

                    is BCTokenDMSAuthorizationDeclined -> {
                        NativeJsBridge.authorisationDeclined(
                            bridgeEventHandler.mainBridge.bridge,
                            dmsEvent.toAuthorisationDeclinedDto(cardReference).toJson()
                        )
                    }

                    is BCTokenDMSAuthorizationTimeout -> {
                        NativeJsBridge.authorisationTimeout(
                            bridgeEventHandler.mainBridge.bridge,
                            dmsEvent.toAuthorisationResultDto(cardReference).toJson()
                        )
                    }

                }
            }
        }
    }
}
