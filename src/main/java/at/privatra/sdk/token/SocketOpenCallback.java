/*
 * When the socket reports it is open, resets the static retry counter that ConnectionErrorCallback
 * increments, giving later failures a fresh 48 attempts.
 */
package at.privatra.sdk.token;

import at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__ISocketOpenCallback;
import at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__Socket;

/**
 * Callback for handling the websocket being opened
 */
public final class SocketOpenCallback implements Lib__ISocketOpenCallback
{

    public final WebSocketConnectTask connectTask;

    public SocketOpenCallback(WebSocketConnectTask connectTask)
    {
        this.connectTask = connectTask;
    }

    @Override
    public void onOpen()
    {
        Lib__Socket socket = connectTask.session.socket;
        // The reset needs a present socket that confirms it is connected; otherwise the count
        // carries on.
        if (socket != null && socket.isConnected() == true) {
            BCLog.d("BCTokenWebSocketManager", "WebSocket - connected, reset retry counter");
            // now that we are connected reset the back-off sequence
            WebSocketManagerImpl.retryCount = 0;
        }
    }
}
