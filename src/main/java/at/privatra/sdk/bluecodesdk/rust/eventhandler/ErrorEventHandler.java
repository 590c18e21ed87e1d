/*
 * Claims ErrorEvent bridge events by logging their payload at error level through Timber and
 * returning TRUE; any other event gets FALSE and no logging.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler;

import at.privatra.sdk.bluecodesdk.rust.BridgeEvent;
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge;

import kotlin.coroutines.Continuation;

import timber.log.Timber;

public final class ErrorEventHandler implements EventHandler {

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
        if (!(bridgeEvent instanceof BridgeEvent.ErrorEvent)) {
            return Boolean.FALSE;
        }
        // With an empty args array Timber logs the joined string as is, with no format
        // substitution, so a % in the payload passes through.
        Timber.Forest.e("Received error: " + ((BridgeEvent.ErrorEvent) bridgeEvent).getPayload(), new Object[0]);
        return Boolean.TRUE;
    }
}
