/*
 * Handles the channel join's ok reply by writing a debug log line only; the envelope's contents
 * are not read or passed on.
 */
package at.privatra.sdk.token;

import at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__Envelope;
import at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__IMessageCallback;

/**
 * Callback for handling websocket messages
 */
public final class JoinSuccessCallback implements Lib__IMessageCallback
{
    @Override
    public void onMessage(Lib__Envelope envelope)
    {
        BCLog.d("BCTokenWebSocketManager", "WebSocket - Joined successfully.");
    }
}
