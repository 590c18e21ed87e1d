/*
 * Handles recurring token confirmation requests: the notification id is read from the payload's
 * meta object, stored as the last seen id, sent to the payment callback with the whole payload as
 * a string when the id is non-negative and a callback is set, then acknowledged. A message without
 * meta is only logged, and any of the caught exceptions is logged without its detail and the
 * message dropped.
 */
package at.privatra.sdk.token;

import at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__Envelope;
import at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__IMessageCallback;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for handling recurring token confirmation request messages.
 */
public final class RecurringConfirmationRequestCallback implements Lib__IMessageCallback
{
    public final WebSocketConnectTask connectTask;

    /**
     * Instantiates a new Recurring confirmation request callback.
     *
     * @param connectTask the connect task
     */
    public RecurringConfirmationRequestCallback(final WebSocketConnectTask connectTask)
    {
        this.connectTask = connectTask;
    }

    @Override
    public void onMessage(final Lib__Envelope envelope)
    {
        BCLog.d("BCTokenWebSocketManager",
                "WebSocket - on recurring token confirmation request: " + envelope.getPayload().toString());
        WebSocketManagerImpl session = connectTask.session;
        JSONObject payload = envelope.getPayload();
        try {
            if (!payload.isNull("meta")) {
                long notificationId = payload.getJSONObject("meta").getLong("id");
                BCLog.d("BCTokenWebSocketManager", "WebSocket - notification id: " + notificationId);
                // Storing before delivery keeps the id even if the callback fails; the next
                // channel join sends it as last_notification_id.
                session.store.setNotificationId(notificationId);
                if (notificationId >= 0L) {
                    BCTokenWebSocketManager.BCTokenWebSocketPaymentCallback paymentCallback = session.paymentCallback;
                    if (paymentCallback != null) {
                        paymentCallback.onRecurringTokenConfirmationRequest(payload.toString());
                    }
                }
                // Every parsed id is acknowledged, so id -1 is stored and acknowledged but never
                // delivered.
                session.acknowledgeNotifications(notificationId);
            }
        } catch (BCTokenException | JSONException | IOException | IllegalArgumentException e) {
            BCLog.e("BCTokenWebSocketManager",
                    "WebSocket - Failed to handle recurring token confirmation request message");
        }
    }
}
