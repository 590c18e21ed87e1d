/*
 * Handles a failed NFC wallet setup: it serialises the wrapper's SDK host config to JSON once,
 * sends that same string to both bridges, then reports nfcWalletInitialisationFailed on the first
 * bridge only.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler;

import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge;
import at.privatra.sdk.bluecodesdk.rust.extenstions.JsonExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NfcInitFailedAction implements Function0 {
    public final NativeJsBridge bridge;
    public final NfcHandler nfcHandler;
    public final NativeJsBridge secondaryBridge;

    public NfcInitFailedAction(NfcHandler nfcHandler, NativeJsBridge nativeJsBridge, NativeJsBridge nativeJsBridge2) {
        this.nfcHandler = nfcHandler;
        this.bridge = nativeJsBridge;
        this.secondaryBridge = nativeJsBridge2;
    }

    @Override
    public final Object invoke() {
        String json = JsonExtensionsKt.toJson(this.nfcHandler.wrapper.getSdkHostConfig());
        NativeJsBridge.Companion companion = NativeJsBridge.Companion;
        companion.setSdkHostConfig(this.bridge.getBridge(), json);
        companion.setSdkHostConfig(this.secondaryBridge.getBridge(), json);
        // Sent after both configs, so the first bridge already holds the current host config when
        // it learns of the failure.
        companion.nfcWalletInitialisationFailed(this.bridge.getBridge());
        return Unit.INSTANCE;
    }
}
