/*
 * Answers each server ping on the channel by pushing a pong that carries the same payload back.
 */
package at.privatra.sdk.token;

import at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__Channel;
import at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__Envelope;
import at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__IMessageCallback;

import java.io.IOException;

/**
 * Callback for handling websocket ping messages
 */
public final class PingCallback implements Lib__IMessageCallback
{

    public final WebSocketConnectTask connectTask;

    public PingCallback(WebSocketConnectTask connectTask)
    {
        this.connectTask = connectTask;
    }

    @Override
    public void onMessage(Lib__Envelope envelope)
    {
        try {
            BCLog.d("BCTokenWebSocketManager", "WebSocket - on ping: " + envelope.getPayload().toString());
            Lib__Channel channel = connectTask.session.channel;
            // The channel is read from the shared manager at message time; while it is null the
            // ping gets no reply.
            if (channel != null) {
                channel.push("pong", envelope.getPayload());
            }
        } catch (IOException e) {
            // A failed push is only logged, so that ping stays unanswered.
            BCLog.e("BCTokenWebSocketManager", e.getMessage());
        }
    }
}
