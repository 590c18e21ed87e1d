/*
 * Logs a signature message from the websocket channel, then passes its payload and the connection
 * task's session to handleSignatureRequest, the same handler the cached-event replay uses for
 * "signature" entries.
 */
package at.privatra.sdk.token;

import at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__Envelope;
import at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__IMessageCallback;

public final class SignatureListener implements Lib__IMessageCallback {
    public final WebSocketConnectTask manager;

    public SignatureListener(WebSocketConnectTask webSocketConnectTask) {
        this.manager = webSocketConnectTask;
    }

    @Override // at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__IMessageCallback
    public final void onMessage(Lib__Envelope lib__Envelope) {
        BCLog.d("BCTokenWebSocketManager", "WebSocket - on signature: " + lib__Envelope.getPayload().toString());
        WebSocketManagerImpl.handleSignatureRequest(this.manager.session, lib__Envelope.getPayload());
    }
}
