/*
 * Kotlin no-argument function that reports the removal of an NFC payment card to two bridges,
 * without touching any local NFC enrollment.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler;

import at.privatra.sdk.bluecodesdk.rust.BridgeEvent;
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge;

import kotlin.Unit;

public final class RemoveNfcPaymentBridgeAction implements kotlin.jvm.functions.Function0 {

    public final NativeJsBridge bridge;
    public final BridgeEvent event;
    public final NativeJsBridge otherBridge;

    public RemoveNfcPaymentBridgeAction(NativeJsBridge nativeJsBridge, BridgeEvent bridgeEvent, NativeJsBridge otherNativeJsBridge) {
        this.bridge = nativeJsBridge;
        this.event = bridgeEvent;
        this.otherBridge = otherNativeJsBridge;
    }

    @Override
    public final Object invoke() {
        NativeJsBridge.Companion companion = NativeJsBridge.Companion;
        long bridge = this.bridge.getBridge();
        // The event must be a RequestRemoveNfcPayment; any other subtype throws
        // ClassCastException.
        String cardId = ((BridgeEvent.RequestRemoveNfcPayment) this.event).getCardId();
        companion.didRemoveNfcPayment(bridge, cardId);
        // The second bridge receives the identical card id, read once from the event.
        companion.didRemoveNfcPayment(this.otherBridge.getBridge(), cardId);
        return Unit.INSTANCE;
    }
}
