/*
 * Logs at debug level that the channel was left successfully; the envelope is ignored, so no state
 * changes and no other callback runs.
 */
package at.privatra.sdk.token;

import at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__Envelope;
import at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__IMessageCallback;

/**
 * Callback for handling websocket messages
 */
public final class LeaveSuccessCallback implements Lib__IMessageCallback
{
    @Override
    public void onMessage(Lib__Envelope envelope)
    {
        BCLog.d("BCTokenWebSocketManager", "WebSocket - Left channel successfully.");
    }
}
