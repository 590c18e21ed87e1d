/*
 * Contract for a WebSocket-based token manager. It includes a callback through which payment,
 * token, notification and loyalty events are delivered, and a Builder whose factory methods
 * construct WebSocketManagerImpl.
 */
package at.privatra.sdk.token;

import android.content.Context;

public interface BCTokenWebSocketManager {
    /**
     * Unlike BCTokenPaymentCallback, this callback groups payment request data into
     * PaymentRequestDetails and notification content into NotificationPayload instead of separate
     * parameters.
     */
    interface BCTokenWebSocketPaymentCallback {
        void onTokenBurned(String cardId, boolean isLocalEvent);

        void onRequestMerchantTokenConfirmation(String paymentId, long amount, String merchantName, PaymentRequestDetails details);

        void onReceiveNotification(String uuid, long timestamp, NotificationPayload payload);

        void onPaymentDidSucceed(String paymentId, int statusCode, String statusText, String merchantName, String messageForCustomer, String cardId, String paymentOpStatusPrefix);

        void onPaymentDidFail(String paymentId, int statusCode, String statusText, String merchantName, String messageForCustomer, String cardId, String paymentOpStatusPrefix);

        void onRequestPaymentConfirmation(String paymentId, long amount, PaymentRequestDetails details, BCTransactionType transType, String currency);

        void onRecurringTokenConfirmationRequest(String paymentId);

        void onRecurringTokenConfirmationTimeout(String paymentId);

        void onDMSAuthorization(BCTokenDMSEvent event);

        void onMerchantTokenUpdate(BCMerchantTokenMessage message);

        void onReceiveLoyaltyNotification();
    }

    /**
     * Holds no state; each create call returns a new WebSocketManagerImpl wired to the given
     * context, environment, session and callback.
     */
    class Builder {
        public static BCTokenWebSocketManager create(Context context, BCTokenManager.Environment environment, BCTokenSession config, BCTokenWebSocketManager.BCTokenWebSocketPaymentCallback callback) {
            // The shorter overload passes null for both the base URL and the domain.
            return new WebSocketManagerImpl(context, environment, (String) null, (BCDomain) null, config, callback);
        }

        public static BCTokenWebSocketManager create(Context context, BCTokenManager.Environment environment, String baseUrl, BCDomain domain, BCTokenSession config, BCTokenWebSocketManager.BCTokenWebSocketPaymentCallback callback) {
            return new WebSocketManagerImpl(context, environment, baseUrl, domain, config, callback);
        }
    }
}
