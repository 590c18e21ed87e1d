/*
 * Passes a user's approval or cancellation of a merchant token to the wrapper, then reports the
 * outcome to the target bridge. The report is a confirmation-result JSON that holds a success flag
 * and the action value. Both paths catch any Throwable, log it and send a false flag with the same
 * action. So the JS side gets exactly one reply per approve or cancel event, and handle returns
 * true either way. All other events return false.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.MerchantTokenConfirmationActions
import at.privatra.sdk.bluecodesdk.rust.dtos.SetMerchantTokenConfirmationResultDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import timber.log.Timber

class MerchantTokenHandler(
    val wrapper: BCWrapper
) : EventHandler {

    override suspend fun handle(
        sourceBridge: NativeJsBridge,
        targetBridge: NativeJsBridge,
        event: BridgeEvent
    ): Boolean {
        when (event) {
            is BridgeEvent.MerchantTokenApproved -> {
                try {
                    // The token is handed to the wrapper exactly as it came in the event payload.
                    val token = event.payload.token
                    wrapper.approveMerchantToken(token)
                    // This success reply is only reached if approveMerchantToken returns without
                    // throwing. Otherwise the catch below sends the failure reply instead.
                    NativeJsBridge.setMerchantTokenConfirmationResult(
                        targetBridge.bridge,
                        SetMerchantTokenConfirmationResultDto(
                            true,
                            MerchantTokenConfirmationActions.APPROVED.value
                        ).toJson()
                    )
                    return true
                } catch (t: Throwable) {
                    Timber.e(t, "Error Approving merchant token")
                    // The action value stays APPROVED on failure, so the receiver can tell which
                    // request failed from the flag alone. For example, it receives false together
                    // with the APPROVED value.
                    NativeJsBridge.setMerchantTokenConfirmationResult(
                        targetBridge.bridge,
                        SetMerchantTokenConfirmationResultDto(
                            false,
                            MerchantTokenConfirmationActions.APPROVED.value
                        ).toJson()
                    )
                    // A failure still returns true: the event was consumed and already answered.
                    return true
                }
            }

            is BridgeEvent.MerchantTokenCanceled -> {
                try {
                    val token = event.payload.token
                    // This mirrors the approve path, but with cancelMerchantToken and the CANCEL
                    // action value.
                    wrapper.cancelMerchantToken(token)
                    NativeJsBridge.setMerchantTokenConfirmationResult(
                        targetBridge.bridge,
                        SetMerchantTokenConfirmationResultDto(
                            true,
                            MerchantTokenConfirmationActions.CANCEL.value
                        ).toJson()
                    )
                    return true
                } catch (t: Throwable) {
                    // After logging, the same CANCEL action is reported with a false success flag.
                    Timber.e(t, "Error canceling merchant token payment")
                    NativeJsBridge.setMerchantTokenConfirmationResult(
                        targetBridge.bridge,
                        SetMerchantTokenConfirmationResultDto(
                            false,
                            MerchantTokenConfirmationActions.CANCEL.value
                        ).toJson()
                    )
                    return true
                }
            }

            else -> return false
        }
    }
}
