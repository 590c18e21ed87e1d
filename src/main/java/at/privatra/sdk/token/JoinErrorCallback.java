/*
 * Handles the channel join's error reply by writing a debug log line only; the envelope is ignored
 * and nothing is retried or reported.
 */
package at.privatra.sdk.token;

import at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__Envelope;
import at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__IMessageCallback;

/**
 * Callback for handling websocket messages
 */
public final class JoinErrorCallback implements Lib__IMessageCallback
{
    @Override
    public void onMessage(Lib__Envelope envelope)
    {
        BCLog.d("BCTokenWebSocketManager", "WebSocket - Unable to join.");
    }
}
