/*
 * Handles recurring token confirmation timeouts: the meta id is read, stored as the last seen
 * notification id, passed with the full payload string to the payment callback's timeout method
 * when the id is non-negative and a callback is registered, and then acknowledged. Without meta
 * the message is only logged; a caught token, JSON, I/O or argument exception is logged without
 * its detail and the message dropped.
 */
package at.privatra.sdk.token;

import at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__Envelope;
import at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__IMessageCallback;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for handling recurring token confirmation timeout messages.
 */
public final class RecurringConfirmationTimeoutCallback implements Lib__IMessageCallback
{
    public final WebSocketConnectTask connectTask;

    /**
     * Instantiates a new Recurring confirmation timeout callback.
     *
     * @param connectTask the connect task
     */
    public RecurringConfirmationTimeoutCallback(WebSocketConnectTask connectTask)
    {
        this.connectTask = connectTask;
    }

    @Override
    public void onMessage(final Lib__Envelope envelope)
    {
        BCLog.d("BCTokenWebSocketManager",
                "WebSocket - on recurring token confirmation timeout: " + envelope.getPayload().toString());
        WebSocketManagerImpl session = connectTask.session;
        JSONObject payload = envelope.getPayload();
        try {
            if (!payload.isNull("meta")) {
                long notificationId = payload.getJSONObject("meta").getLong("id");
                BCLog.d("BCTokenWebSocketManager", "WebSocket - notification id: " + notificationId);
                // The id is saved before the callback runs, so a failing callback still leaves it
                // stored; the next join reports it as last_notification_id.
                session.store.setNotificationId(notificationId);
                if (notificationId >= 0L) {
                    BCTokenWebSocketManager.BCTokenWebSocketPaymentCallback paymentCallback = session.paymentCallback;
                    if (paymentCallback != null) {
                        paymentCallback.onRecurringTokenConfirmationTimeout(payload.toString());
                    }
                }
                // Acknowledgement does not depend on the sign check: id -5 is stored and
                // acknowledged but skips the callback.
                session.acknowledgeNotifications(notificationId);
            }
        } catch (BCTokenException | JSONException | IOException | IllegalArgumentException e) {
            BCLog.e("BCTokenWebSocketManager",
                    "WebSocket - Failed to handle recurring token confirmation timeout message");
        }
    }
}
