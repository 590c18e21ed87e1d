/*
 * Handles notification events from the channel by logging the payload and passing it, together
 * with the connect task's websocket manager, to the manager's static notification handler.
 */
package at.privatra.sdk.token;

import at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__Envelope;
import at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__IMessageCallback;

public final class NotificationCallback implements Lib__IMessageCallback
{

    public final WebSocketConnectTask connectTask;

    public NotificationCallback(WebSocketConnectTask connectTask)
    {
        this.connectTask = connectTask;
    }

    @Override
    public void onMessage(Lib__Envelope envelope)
    {
        BCLog.d("BCTokenWebSocketManager", "WebSocket - on notification: " + envelope.getPayload().toString());
        WebSocketManagerImpl.handleNotification(connectTask.session, envelope.getPayload());
    }
}
