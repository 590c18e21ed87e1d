/*
 * Kotlin no-argument function that handles a request to remove an NFC payment card. It reports the
 * removal of that card to two bridges and then deletes the local NFC enrollment through the
 * handler's wrapper.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler;

import at.privatra.sdk.bluecodesdk.rust.BridgeEvent;
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge;

import kotlin.Unit;

public final class RemoveNfcPaymentAction implements kotlin.jvm.functions.Function0 {

    public final NativeJsBridge bridge;
    public final BridgeEvent event;
    public final NativeJsBridge otherBridge;
    public final NfcHandler nfcHandler;

    public RemoveNfcPaymentAction(NativeJsBridge nativeJsBridge, BridgeEvent bridgeEvent, NativeJsBridge otherNativeJsBridge, NfcHandler nfcHandler) {
        this.bridge = nativeJsBridge;
        this.event = bridgeEvent;
        this.otherBridge = otherNativeJsBridge;
        this.nfcHandler = nfcHandler;
    }

    @Override
    public final Object invoke() {
        NativeJsBridge.Companion companion = NativeJsBridge.Companion;
        long bridgeHandle = this.bridge.getBridge();
        // The event must be a RequestRemoveNfcPayment; any other BridgeEvent subtype throws
        // ClassCastException before either bridge is notified.
        String cardId = ((BridgeEvent.RequestRemoveNfcPayment) this.event).getCardId();
        companion.didRemoveNfcPayment(bridgeHandle, cardId);
        // The same card id goes to the second bridge, so both sides see the removal.
        companion.didRemoveNfcPayment(this.otherBridge.getBridge(), cardId);
        // The local enrollment is dropped only after both bridge calls have returned without
        // throwing.
        this.nfcHandler.wrapper.removeNfcEnrollment(cardId);
        return Unit.INSTANCE;
    }
}
