/*
 * Logs a DMS decline for an unsupported issuer, then passes its payload to handleDmsEvent with
 * type DECLINED_ISSUER_NOT_SUPPORTED and the connection task's session.
 */
package at.privatra.sdk.token;

import at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__Envelope;
import at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__IMessageCallback;

public final class DmsIssuerNotSupportedListener implements Lib__IMessageCallback {
    public final WebSocketConnectTask manager;

    public DmsIssuerNotSupportedListener(WebSocketConnectTask webSocketConnectTask) {
        this.manager = webSocketConnectTask;
    }

    @Override // at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__IMessageCallback
    public final void onMessage(Lib__Envelope lib__Envelope) {
        WebSocketConnectTask webSocketConnectTask = this.manager;
        // A null task fails here with NullPointerException, before anything is logged.
        webSocketConnectTask.getClass();
        BCLog.d("BCTokenWebSocketManager", "WebSocket - on DMS authorization declined issuer not supported: " + lib__Envelope.getPayload().toString());
        WebSocketManagerImpl.handleDmsEvent(webSocketConnectTask.session, BCTokenDMSType.DECLINED_ISSUER_NOT_SUPPORTED, lib__Envelope.getPayload());
    }
}
