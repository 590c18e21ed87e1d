/*
 * Logs a merchant token confirmation request from the websocket channel, then passes its payload
 * and the connection task's session to handleMerchantTokenRequest. The cached-event replay uses
 * the same handler for this type and for the recurring-token types.
 */
package at.privatra.sdk.token;

import at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__Envelope;
import at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__IMessageCallback;

public final class MerchantTokenConfirmationListener implements Lib__IMessageCallback {
    public final WebSocketConnectTask manager;

    public MerchantTokenConfirmationListener(WebSocketConnectTask webSocketConnectTask) {
        this.manager = webSocketConnectTask;
    }

    @Override // at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__IMessageCallback
    public final void onMessage(Lib__Envelope lib__Envelope) {
        BCLog.d("BCTokenWebSocketManager", "WebSocket - on merchant token confirmation request: " + lib__Envelope.getPayload().toString());
        // The session is read when the message arrives, not when the listener is built.
        WebSocketManagerImpl.handleMerchantTokenRequest(this.manager.session, lib__Envelope.getPayload());
    }
}
