/*
 * Handles a DMS declined-by-user message from the websocket channel by writing its payload to the
 * debug log; it holds no connection task and hands the payload to no handler.
 */
package at.privatra.sdk.token;

import at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__Envelope;
import at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__IMessageCallback;

public final class DmsDeclinedByUserListener implements Lib__IMessageCallback {

    @Override // at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__IMessageCallback
    public final void onMessage(Lib__Envelope lib__Envelope) {
        BCLog.d("BCTokenWebSocketManager", "WebSocket - on DMS authorization declined by user: " + lib__Envelope.getPayload().toString());
    }
}
