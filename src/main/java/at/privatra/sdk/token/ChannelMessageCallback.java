/*
 * Receives messages for the channel opened by a WebSocketConnectTask, logs each payload and passes
 * every one to WebSocketManagerImpl.handleLoyaltyNotification together with the task's session
 * manager, regardless of the envelope's event.
 */
package at.privatra.sdk.token;

import at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__Envelope;
import at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__IMessageCallback;

/**
 * Callback to receive message for a channel.
 */
public final class ChannelMessageCallback
        implements
        Lib__IMessageCallback {

    /**
     * The connect task this callback belongs to.
     */
    public final WebSocketConnectTask task;

    /**
     * Keeps the owning task so each message can reach the manager held in its session field.
     */
    public ChannelMessageCallback(WebSocketConnectTask task) {
        this.task = task;
    }

    @Override
    public final void onMessage(Lib__Envelope envelope) {
        BCLog.d("BCTokenWebSocketManager", "WebSocket - on message: " + envelope.getPayload().toString());
        // Every envelope goes to the loyalty handler, which ignores payloads without a "meta"
        // object.
        WebSocketManagerImpl.handleLoyaltyNotification(this.task.session, envelope.getPayload());
    }

}
