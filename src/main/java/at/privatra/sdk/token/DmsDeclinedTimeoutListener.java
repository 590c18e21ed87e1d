/*
 * Logs a DMS decline caused by a confirmation timeout, then passes its payload to handleDmsEvent
 * with type DECLINED_CONFIRMATION_TIMEOUT and the connection task's session.
 */
package at.privatra.sdk.token;

import at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__Envelope;
import at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__IMessageCallback;

public final class DmsDeclinedTimeoutListener implements Lib__IMessageCallback {
    public final WebSocketConnectTask manager;

    public DmsDeclinedTimeoutListener(WebSocketConnectTask webSocketConnectTask) {
        this.manager = webSocketConnectTask;
    }

    @Override // at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__IMessageCallback
    public final void onMessage(Lib__Envelope lib__Envelope) {
        WebSocketConnectTask webSocketConnectTask = this.manager;
        // A null task fails here with NullPointerException, before anything is logged.
        webSocketConnectTask.getClass();
        BCLog.d("BCTokenWebSocketManager", "WebSocket - on DMS authorization declined confirmation timeout: " + lib__Envelope.getPayload().toString());
        WebSocketManagerImpl.handleDmsEvent(webSocketConnectTask.session, BCTokenDMSType.DECLINED_CONFIRMATION_TIMEOUT, lib__Envelope.getPayload());
    }
}
