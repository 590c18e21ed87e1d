/*
 * Receives order messages from a channel socket. It logs each payload and hands it, with the
 * session of the WebSocketConnectTask that registered it, to
 * WebSocketManagerImpl.handlePaymentApproval.
 */
package at.privatra.sdk.token;

import at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__Envelope;
import at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__IMessageCallback;

public final class OrderListener implements Lib__IMessageCallback {

	public final WebSocketConnectTask socketSession;

	public OrderListener(WebSocketConnectTask socketSession) {
		this.socketSession = socketSession;
	}

	@Override
	public final void onMessage(Lib__Envelope envelope) {
		BCLog.d("BCTokenWebSocketManager", "WebSocket - on order: " + envelope.getPayload().toString());
		WebSocketManagerImpl.handlePaymentApproval(socketSession.session, envelope.getPayload());
	}
}
