/*
 * Phoenix channel message callback for merchant token updates. It logs each payload and hands it,
 * together with the connect task's session, to WebSocketManagerImpl.handleMerchantTokenUpdate.
 */
package at.privatra.sdk.token;

import at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__Envelope;
import at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__IMessageCallback;

public final class MerchantTokenListener implements Lib__IMessageCallback {

    public final WebSocketConnectTask manager;

    public MerchantTokenListener(WebSocketConnectTask webSocketConnectTask) {
        this.manager = webSocketConnectTask;
    }

    @Override
    public final void onMessage(Lib__Envelope envelope) {
        String message = "WebSocket - on merchant token update: " + envelope.getPayload().toString();
        BCLog.d("BCTokenWebSocketManager", message);
        // The session is read from the connect task at message time, not when the listener was
        // created.
        WebSocketManagerImpl.handleMerchantTokenUpdate(this.manager.session, envelope.getPayload());
    }
}
