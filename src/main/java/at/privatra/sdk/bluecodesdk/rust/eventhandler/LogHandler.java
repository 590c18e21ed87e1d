/*
 * Forwards the payload of DebugLog bridge events to Timber's debug log and returns TRUE; any other
 * event returns FALSE untouched.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler;

import at.privatra.sdk.bluecodesdk.rust.BridgeEvent;
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge;

import kotlin.coroutines.Continuation;

import timber.log.Timber;

public final class LogHandler implements EventHandler {

    @Override
    public void init(NativeJsBridge nativeJsBridge) {
        DefaultImpls.init(this, nativeJsBridge);
    }

    @Override
    public void dispose() {
        DefaultImpls.dispose(this);
    }

    @Override
    public Object handle(NativeJsBridge nativeJsBridge, NativeJsBridge nativeJsBridge2, BridgeEvent bridgeEvent, Continuation<? super Boolean> continuation) {
        if (bridgeEvent instanceof BridgeEvent.DebugLog) {
            // The payload is the whole message; with an empty args array Timber skips format
            // substitution, so % signs pass through.
            Timber.Forest.d(((BridgeEvent.DebugLog) bridgeEvent).getPayload(), new Object[0]);
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }
}
