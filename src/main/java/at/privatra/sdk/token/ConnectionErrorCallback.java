/*
 * Schedules a reconnect five seconds after each websocket connection error, counting attempts in a
 * static counter that SocketOpenCallback resets on a successful open.
 */
package at.privatra.sdk.token;

import at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__IErrorCallback;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Callback for handling websocket connection errors
 */
public final class ConnectionErrorCallback implements Lib__IErrorCallback
{

    public final WebSocketConnectTask connectTask;

    public ConnectionErrorCallback(WebSocketConnectTask connectTask)
    {
        this.connectTask = connectTask;
    }

    @Override
    public void onError(final String reason)
    {
        WebSocketManagerImpl session = connectTask.session;

        // Once the counter reaches 48, errors schedule nothing more; 48 waits of 5000 ms make four
        // minutes of delay in all.
        if (WebSocketManagerImpl.retryCount < 48) {

            WebSocketManagerImpl.retryCount = WebSocketManagerImpl.retryCount + 1;
            BCLog.d("BCTokenWebSocketManager", "WebSocket - connection failed, connection attempts: " + WebSocketManagerImpl.retryCount);

            Timer backoffTimer = new Timer();
            TimerTask task = session.new ReconnectTimerTask();
            backoffTimer.schedule(task, 5000L);
        }
    }

}
