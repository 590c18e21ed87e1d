/*
 * Claims SetDatabaseConnectionResult bridge events by logging their payload at debug level through
 * Timber and returning TRUE; any other event gets FALSE and no logging, while init and dispose use
 * the interface defaults.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler;

import at.privatra.sdk.bluecodesdk.rust.BridgeEvent;
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge;

import kotlin.coroutines.Continuation;

import timber.log.Timber;

public final class DatabaseHandler implements EventHandler {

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
        if (bridgeEvent instanceof BridgeEvent.SetDatabaseConnectionResult) {
            Timber.Forest.d("DatabaseConnectionResult: " + ((BridgeEvent.SetDatabaseConnectionResult) bridgeEvent).getPayload(), new Object[0]);
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }
}
