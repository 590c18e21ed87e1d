/*
 * Receives charge messages from a Phoenix channel and logs each payload at debug level. The
 * payload is then passed, together with the owning WebSocketConnectTask's session, to
 * WebSocketManagerImpl.handlePaymentResult for processing.
 */
package at.privatra.sdk.token;

import at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__Envelope;
import at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__IMessageCallback;

public final class WebSocketChargeListener implements Lib__IMessageCallback {
    public final WebSocketConnectTask manager;

    public WebSocketChargeListener(WebSocketConnectTask manager) {
        this.manager = manager;
    }

    @Override
    public final void onMessage(Lib__Envelope envelope) {
        BCLog.d("BCTokenWebSocketManager", "WebSocket - on charge: " + envelope.getPayload().toString());
        WebSocketManagerImpl.handlePaymentResult(this.manager.session, envelope.getPayload());
    }
}
