/*
 * Handles payment-related bridge events by calling BCWrapper and reporting the outcome back
 * through static NativeJsBridge calls on bridge.bridge. Approve and cancel both signal that a
 * payment is in progress first, then report a final state. A can-pay result goes to
 * UiStateRepository instead of the bridge. Only the first bridge argument is used; bridge2 is
 * ignored.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepository
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import timber.log.Timber

internal class PaymentEventHandler(
    private val bcWrapper: BCWrapper,
    private val uiStateRepository: UiStateRepository
) : EventHandler {

    override suspend fun handle(
        bridge: NativeJsBridge,
        bridge2: NativeJsBridge,
        event: BridgeEvent
    ): Boolean {
        if (event is BridgeEvent.PaymentApproved) {
            // The in-progress signal goes out before the wrapper call, so the web side sees it
            // even if approval throws.
            NativeJsBridge.paymentInProgress(bridge.bridge)
            try {
                event.payload.run {
                    bcWrapper.approvePayment(
                        barcode = this.barcode,
                        identifier = this.identifier,
                        tips = this.tips,
                    )
                }
                NativeJsBridge.paymentSuccessful(bridge.bridge, "")
            } catch (e: Throwable) {
                Timber.e(e, "Error approving payment")
                // Any Throwable from approvePayment or paymentSuccessful ends here, so each
                // approval ends in either a success or a failure call.
                NativeJsBridge.paymentFailed(bridge.bridge, "")
            }
            return true
        }
        if (event is BridgeEvent.PaymentCanceled) {
            NativeJsBridge.paymentInProgress(bridge.bridge)
            try {
                event.payload.run {
                    bcWrapper.cancelPayment(
                        barcode = this.barcode,
                        identifier = this.identifier
                    )
                }
            } catch (e: Throwable) {
                Timber.e(e, "Error canceling payment")
            } finally {
                // Sent from finally, so the bridge is told the payment was canceled whether
                // cancelPayment succeeded or threw.
                NativeJsBridge.paymentCanceled(bridge.bridge)
            }
            return true
        }
        if (event is BridgeEvent.CanPayResult) {
            Timber.d("Canpayresult ${event.payload}")
            uiStateRepository.canPayVas.emit(event.payload)
            return true
        }
        // False signals that this handler did not take the event.
        return false
    }
}
