/*
 * Holds the custom NFC provider, a message, two bridges, the triggering event and the NFC handler,
 * and on invoke hands all six to a new OnboardedContractRemoval coroutine. invoke only launches
 * that coroutine and returns without waiting for it, so its work and any failure happen later,
 * outside the caller.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler;

import at.privatra.sdk.bluecodesdk.public_.provider.BCUiCustomNfcProvider;
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent;
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.f1;
import kotlinx.coroutines.t0;

public final class NfcEventAction implements Function0 {
    public final NativeJsBridge bridge;
    public final String message;
    public final BridgeEvent nfcEvent;
    public final NfcHandler nfcHandler;
    public final BCUiCustomNfcProvider provider;
    public final NativeJsBridge secondaryBridge;

    public NfcEventAction(BCUiCustomNfcProvider bCUiCustomNfcProvider, String str, NativeJsBridge nativeJsBridge, BridgeEvent bridgeEvent, NativeJsBridge nativeJsBridge2, NfcHandler nfcHandler2) {
        this.provider = bCUiCustomNfcProvider;
        this.message = str;
        this.bridge = nativeJsBridge;
        this.nfcEvent = bridgeEvent;
        this.secondaryBridge = nativeJsBridge2;
        this.nfcHandler = nfcHandler2;
    }

    @Override
    public final Object invoke() {
        kotlinx.coroutines.scheduling.c scheduler = t0.a;
        kotlinx.coroutines.scheduling.b dispatcher = kotlinx.coroutines.scheduling.b.a;
        // The six captured values are passed in constructor order, and the trailing null leaves
        // the coroutine's continuation unset until launch.
        OnboardedContractRemoval onboardedContractRemoval = new OnboardedContractRemoval(this.provider, this.message, this.bridge, this.nfcEvent, this.secondaryBridge, this.nfcHandler, null);
        // Launches the contract removal coroutine on the given dispatcher.
        kotlinx.coroutines.g.c(f1.a, dispatcher, null, onboardedContractRemoval, 2);
        // Unit is returned once the launch call returns, not when the coroutine finishes.
        return Unit.INSTANCE;
    }
}
