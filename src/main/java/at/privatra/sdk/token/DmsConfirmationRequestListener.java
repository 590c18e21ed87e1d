/*
 * Logs a DMS confirmation request from the websocket channel, then passes its payload to
 * handleDmsEvent with type CONFIRMATION_REQUEST and the connection task's session.
 */
package at.privatra.sdk.token;

import at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__Envelope;
import at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__IMessageCallback;

public final class DmsConfirmationRequestListener implements Lib__IMessageCallback {
    public final WebSocketConnectTask manager;

    public DmsConfirmationRequestListener(WebSocketConnectTask webSocketConnectTask) {
        this.manager = webSocketConnectTask;
    }

    @Override // at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__IMessageCallback
    public final void onMessage(Lib__Envelope lib__Envelope) {
        WebSocketConnectTask webSocketConnectTask = this.manager;
        // A null task fails here with NullPointerException, before anything is logged.
        webSocketConnectTask.getClass();
        BCLog.d("BCTokenWebSocketManager", "WebSocket - on DMS confirmation request: " + lib__Envelope.getPayload().toString());
        WebSocketManagerImpl.handleDmsEvent(webSocketConnectTask.session, BCTokenDMSType.CONFIRMATION_REQUEST, lib__Envelope.getPayload());
    }
}
