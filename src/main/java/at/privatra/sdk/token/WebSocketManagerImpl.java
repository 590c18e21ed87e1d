/*
 * Keeps a Phoenix socket and channel for server notifications and turns incoming JSON payloads
 * into calls on a payment callback. Most static handlers follow one pattern: read meta.id, store
 * it via store.setNotificationId, parse required fields, call the callback when the id is
 * non-negative and a callback is set, then acknowledge the id by pushing "ack_notifications" on
 * the channel. Signature requests are keyed on bc_tx_id instead: the barcode must be a header name
 * in the store, and the reply is pushed as "signed_tx" carrying an RSA signature made with the
 * Android Keystore key named by certificateSpec. The socket and channel fields are the shared
 * state; every push is silently skipped while channel is null. disconnect, disconnectSocket and
 * ReconnectTimerTask tear down the connection and start a new WebSocketConnectTask.
 */
package at.privatra.sdk.token;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import at.privatra.sdk.core.BCBackgroundTask;
import at.privatra.sdk.network.BCRestRequestCertificateSpec;
import at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__Channel;
import at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__Socket;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Signature;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebSocket Manager implementation for notifications.
 */
public final class WebSocketManagerImpl implements BCTokenWebSocketManager {

    /**
     * Static, so a single value is shared by every manager instance.
     */
    public static int retryCount;

    /**
     * The session key.
     */
    public final String sessionKey;

    /**
     * The BC Domain.
     */
    public final BCDomain domain;

    /**
     * The user language.
     */
    public BCLanguage language = BCLanguage.DE;

    /**
     * Certificate spec holding the client certificate private key alias.
     */
    public BCRestRequestCertificateSpec certificateSpec;

    /**
     * Application context.
     */
    public final Context context;

    /**
     * The environment.
     */
    public final BCTokenManager.Environment environment;

    /**
     * Store for notification ids and header names.
     */
    public final BCTokenSession store;

    /**
     * The payment callback.
     */
    public final BCTokenWebSocketPaymentCallback paymentCallback;

    /**
     * The Socket for notifications.
     */
    public Lib__Socket socket;

    /**
     * The channel (topic) that is used by socket.
     */
    public Lib__Channel channel;

    /**
     * Initializes the manager with given values and callback.
     *
     * @param context     The application context
     * @param environment the environment
     * @param sessionKey  the sessionKey for unique identification
     * @param domain      The BC domain
     * @param store       The store for notification ids and header names
     * @param callback    The payment callback
     */
    public WebSocketManagerImpl(Context context, BCTokenManager.Environment environment, String sessionKey, BCDomain domain, BCTokenSession store, BCTokenWebSocketPaymentCallback callback) {
        // Only configuration is stored here; socket, channel and certificateSpec stay null until
        // assigned later.
        this.context = context;
        this.environment = environment;
        this.sessionKey = sessionKey;
        this.domain = domain;
        this.store = store;
        this.paymentCallback = callback;
    }

    /**
     * Disconnect the current socket connection. Optional reconnect.
     *
     * @param reconnect true to reconnect again
     */
    public final void disconnect(boolean reconnect) {
        // Does nothing when there is no connected socket, so even reconnect = true starts no new
        // connection in that case.
        if (null != socket && socket.isConnected()) {
            BCLog.d("BCTokenWebSocketManager", "WebSocket - try to disconnect.");
            // The leave and teardown run on BCBackgroundTask's thread pool executor instead of the
            // calling thread.
            new BCBackgroundTask() {
                @Override
                public final Object handleBackground(Object... params) {
                    if (null != channel) {
                        // Replies are handled by the leave callbacks; the socket is torn down
                        // right after without waiting for either reply.
                        channel.leave().receive("ok", new LeaveSuccessCallback()).receive("error", new LeaveErrorCallback());
                    }
                    disconnectSocket(WebSocketManagerImpl.this, reconnect);
                    return true;
                }

                @Override
                public final void handleError(Exception exception) {
                    BCLog.e("BCTokenWebSocketManager", exception.getMessage());
                    // A failure during leave still drops the socket and honours the reconnect
                    // flag.
                    disconnectSocket(WebSocketManagerImpl.this, reconnect);
                }

                // Nothing to report on success; the work is done in handleBackground.
                @Override
                public final void handleResult(Object result) {
                }
            }.executeOnExecutor(BCBackgroundTask.Companion.getTHREAD_POOL_EXECUTOR(), new Void[0]);
        }
    }

    /**
     * Drops the channel and the socket, optionally starting a new connection.
     *
     * @param manager   The manager to disconnect.
     * @param reconnect true to reconnect again
     */
    public static void disconnectSocket(WebSocketManagerImpl manager, boolean reconnect) {
        try {
            // Nulled first, so acknowledgements and signed_tx pushes from other handlers are
            // skipped from this point on.
            manager.channel = null;
            if (null != manager.socket) {
                // Channels are removed before the socket is closed.
                manager.socket.removeAllChannels();
                manager.socket.disconnect();
            }
            // Reached only if disconnect did not throw; after an IOException the old socket
            // reference stays in the field.
            manager.socket = null;
            BCLog.d("BCTokenWebSocketManager", "WebSocket - disconnected.");
        } catch (IOException e) {
            BCLog.e("BCTokenWebSocketManager", e.getMessage());
        }
        // On the normal path socket is null here, so reconnect = true always starts a new
        // WebSocketConnectTask; after an IOException it starts one only when the old socket
        // reports it is not connected.
        if (reconnect && (null == manager.socket || !manager.socket.isConnected())) {
            new WebSocketConnectTask(manager).executeOnExecutor(BCBackgroundTask.Companion.getTHREAD_POOL_EXECUTOR(), new Void[0]);
        }
    }

    /**
     * Handle the subscription message of the socket.
     *
     * @param payload The message payload.
     */
    public static void handleLoyaltyNotification(WebSocketManagerImpl session, JSONObject payload) {
        BCTokenSession store = session.store;
        try {
            // A payload without "meta" is ignored entirely: no stored id, no callback and no
            // acknowledgement.
            if (!payload.isNull("meta")) {
                long id = payload.getJSONObject("meta").getLong("id");
                BCLog.d("BCTokenWebSocketManager", "WebSocket - notification id: " + id);
                store.setNotificationId(id);
                // Mutates the caller's payload by adding "fetched": 0 before it is serialized and
                // stored.
                payload.put("fetched", 0);
                try {
                    // A crypto failure while storing is only logged; the callback and the
                    // acknowledgement below still run.
                    store.getStorage().getSharedPreferencesManager().putStringParameter("LOYALTY_NOTIFICATION", payload.toString());
                } catch (BCTokenCryptoException exception) {
                    BCLog.e("BCTokenSharedPreferencesManager", "Failed to put loyalty notification to shared preferences!");
                }
                // The callback receives no arguments; the payload was stored above under
                // LOYALTY_NOTIFICATION.
                session.paymentCallback.onReceiveLoyaltyNotification();
                session.acknowledgeNotifications(id);
            }
        } catch (BCTokenException | JSONException | IOException e) {
            BCLog.e("BCTokenWebSocketManager", "WebSocket - Could not add key to notification", e);
        }
    }

    /**
     * Handle the notification of the socket.
     *
     * @param payload The message payload.
     */
    public static void handleNotification(WebSocketManagerImpl session, JSONObject payload) {
        BCTokenWebSocketPaymentCallback paymentCallback = session.paymentCallback;
        try {
            if (!payload.isNull("meta")) {
                long id = payload.getJSONObject("meta").getLong("id");
                BCLog.d("BCTokenWebSocketManager", "WebSocket - notification id: " + id);
                // The id is stored before the fields are parsed, so a payload missing any of them
                // still updates the stored id but throws before the acknowledgement and is never
                // acknowledged.
                session.store.setNotificationId(id);

                String title = payload.getString("title");
                String description = payload.getString("body");
                String cardId = payload.getString("card_id");
                // The type is upper-cased before lookup, e.g. "info" becomes "INFO"; a name with
                // no matching constant throws IllegalArgumentException, caught below, so nothing
                // is delivered or acknowledged.
                BCNotificationType type = BCNotificationType.valueOf(payload.getString("type").toUpperCase());
                String callbackPath = payload.getString("callback_path");

                // A negative id skips the callback, but the notification is still acknowledged.
                if (null != type && id >= 0 && null != paymentCallback) {
                    paymentCallback.onReceiveNotification(cardId, id, new NotificationPayload(title, description, type, callbackPath));
                }
                session.acknowledgeNotifications(id);
            }
        } catch (BCTokenException | JSONException | IOException | IllegalArgumentException e) {
            BCLog.e("BCTokenWebSocketManager", "WebSocket - Failed to handle charge");
        }
    }

    /**
     * Handle the request payment subscription message of the socket.
     *
     * @param payload The message payload.
     */
    public static void handlePaymentApproval(WebSocketManagerImpl session, JSONObject payload) {
        try {
            if (!payload.isNull("meta")) {
                long id = payload.getJSONObject("meta").getLong("id");
                BCLog.d("BCTokenWebSocketManager", "WebSocket - notification id: " + id);
                session.store.setNotificationId(id);

                // Optional fields: accept_tips defaults to false, transaction_type to UNKNOWN's
                // name and currency_exchange_details to null.
                boolean acceptTips = payload.optBoolean("accept_tips", false);
                int amount = payload.getInt("amount");
                String currency = payload.getString("currency");
                String currencySymbol = payload.getString("currency_symbol");
                String merchantName = payload.getString("merchant_name");
                String orderId = payload.getString("order_id");
                String code = payload.getString("code");
                String cardId = payload.getString("card_id");
                String transactionType = payload.optString("transaction_type", BCTransactionType.UNKNOWN.name());
                String currencyDetails = payload.optString("currency_exchange_details", null);

                // 'tip_hints' is optional, so handle it separately
                int[] tipHints = null;
                // A missing or null tip_hints leaves tipHints null; e.g. [100, 250] becomes
                // int[]{100, 250}, and a non-integer element throws JSONException, so nothing is
                // delivered or acknowledged.
                if (!payload.isNull("tip_hints")) {
                    JSONArray jsonArray = payload.getJSONArray("tip_hints");
                    if (null != jsonArray) {
                        tipHints = new int[jsonArray.length()];
                        for (int i = 0; i < jsonArray.length(); i++) {
                            tipHints[i] = jsonArray.getInt(i);
                        }
                    }
                }

                // An empty code or a negative id skips the callback but still acknowledges.
                if (!TextUtils.isEmpty(code) && id >= 0 && null != session.paymentCallback) {
                    BCTransactionType type = BCTransactionType.UNKNOWN;
                    try {
                        // An unrecognised transaction type keeps UNKNOWN instead of aborting, so
                        // the confirmation request is still delivered.
                        type = BCTransactionType.valueOf(transactionType.toUpperCase());
                    } catch (IllegalArgumentException e) {
                        // ignore
                    }
                    session.paymentCallback.onRequestPaymentConfirmation(cardId, id, new PaymentRequestDetails(code, amount, currency, currencySymbol, merchantName, acceptTips, tipHints), type, currencyDetails);
                }
                session.acknowledgeNotifications(id);
            }
        } catch (BCTokenException | JSONException | IOException e) {
            BCLog.e("BCTokenWebSocketManager", "WebSocket - Failed to handle approve");
        }
    }

    /**
     * Handle the charge subscription message of the socket.
     *
     * @param payload The message payload.
     */
    public static void handlePaymentResult(WebSocketManagerImpl session, JSONObject payload) {
        BCTokenWebSocketManager.BCTokenWebSocketPaymentCallback paymentCallback = session.paymentCallback;
        try {
            if (!payload.isNull("meta")) {
                long id = payload.getJSONObject("meta").getLong("id");
                BCLog.d("BCTokenWebSocketManager", "WebSocket - notification id: " + id);
                session.store.setNotificationId(id);

                // Status matching is exact and case-sensitive: "success" and "failure" choose the
                // callback, any other value such as "Success" calls neither but is still
                // acknowledged.
                String status = payload.getString("status");
                int amount = payload.getInt("amount");
                String currency = payload.getString("currency");
                String currencySymbol = payload.getString("currency_symbol");
                String merchantName = payload.getString("merchant_name");
                String cardId = payload.getString("card_id");
                String transactionId = payload.getString("trx_id");
                String currencyDetails = payload.optString("currency_exchange_details", null);

                if (status.compareTo("success") == 0 && null != paymentCallback) {
                    paymentCallback.onPaymentDidSucceed(cardId, amount, currency, currencySymbol, merchantName, transactionId, currencyDetails);
                } else if (status.compareTo("failure") == 0 && null != paymentCallback) {
                    paymentCallback.onPaymentDidFail(cardId, amount, currency, currencySymbol, merchantName, transactionId, currencyDetails);
                }
                session.acknowledgeNotifications(id);
            }
        } catch (BCTokenException | JSONException | IOException e) {
            BCLog.e("BCTokenWebSocketManager", "WebSocket - Failed to handle charge");
        }
    }

    /**
     * Handle the request merchant token subscription message of the socket.
     *
     * @param payload The message payload.
     */
    public static void handleMerchantTokenRequest(WebSocketManagerImpl manager, JSONObject payload) {
        try {
            if (!payload.isNull("meta")) {
                String cardId, headerMessage, merchantName, currencyCode, merchantIdentifier, currencySymbol;
                long id;
                int trxAmount;

                id = payload.getJSONObject("meta").getLong("id");
                BCLog.d("BCTokenWebSocketManager", "WebSocket - notification id: " + id);
                manager.store.setNotificationId(id);

                cardId = payload.getString("card_id");
                headerMessage = payload.getString("header_message");
                merchantName = payload.getString("merchant_name");
                currencyCode = payload.getString("currency_code");
                currencySymbol = payload.getString("currency_symbol");
                trxAmount = payload.getInt("trx_amount");
                // merchant_token becomes the code of the PaymentRequestDetails, built with tips
                // disabled and no tip hints.
                merchantIdentifier = payload.getString("merchant_token");

                // An empty merchant token or a negative id skips the callback; the id is still
                // acknowledged.
                if (!TextUtils.isEmpty(merchantIdentifier) && id >= 0 && null != manager.paymentCallback) {
                    manager.paymentCallback.onRequestMerchantTokenConfirmation(cardId, id, headerMessage, new PaymentRequestDetails(merchantIdentifier, trxAmount, currencyCode, currencySymbol, merchantName, false, null));
                }
                manager.acknowledgeNotifications(id);
            }
        } catch (BCTokenException | JSONException | IOException | IllegalArgumentException e) {
            BCLog.e("BCTokenWebSocketManager", "WebSocket - Failed to handle merchant token message");
        }
    }

    /**
     * Handle the request merchant token update subscription message of the socket.
     *
     * @param payload The message payload.
     */
    public static void handleMerchantTokenUpdate(WebSocketManagerImpl manager, JSONObject payload) {
        try {
            if (!payload.isNull("meta")) {
                String cardId, headerMessage, footerMessage, state;
                long id;

                id = payload.getJSONObject("meta").getLong("id");
                BCLog.d("BCTokenWebSocketManager", "WebSocket - notification id: " + id);
                manager.store.setNotificationId(id);

                cardId = payload.getString("card_id");
                headerMessage = payload.getString("header_message");
                footerMessage = payload.getString("footer_message");
                state = payload.getString("state");

                if (id >= 0 && null != manager.paymentCallback) {
                    // The state is upper-cased before lookup; an unknown state throws
                    // IllegalArgumentException, caught below, so the update is neither delivered
                    // nor acknowledged.
                    manager.paymentCallback.onMerchantTokenUpdate(new BCMerchantTokenMessage(id, cardId, headerMessage, footerMessage, BCMerchantTokenState.valueOf(state.toUpperCase())));
                }
                manager.acknowledgeNotifications(id);
            }
        } catch (BCTokenException | JSONException | IOException | IllegalArgumentException e) {
            BCLog.e("BCTokenWebSocketManager", "WebSocket - Failed to handle merchant token message");
        }
    }

    /**
     * Handle the request signature subscription message of the socket.
     *
     * @param payload The message payload.
     */
    public static void handleSignatureRequest(WebSocketManagerImpl manager, JSONObject payload) {
        BCTokenSession store = manager.store;

        try {
            // Keyed on bc_tx_id rather than meta, so this handler stores no notification id and
            // sends no acknowledgement.
            if (!payload.isNull("bc_tx_id")) {
                String txId = payload.getString("bc_tx_id");
                long txTimestamp = payload.getLong("bc_tx_time");
                String merchantName = payload.getString("merchant_name");
                int amount = payload.getInt("total_amount");
                String currencyCode = payload.getString("currency");
                String currencySymbol = payload.getString("currency_symbol");
                String barcode = payload.getString("barcode");
                String tokenGid = payload.getString("token_gid");

                // Taken before signing and sent as the timestamp in either reply.
                long sendTime = System.currentTimeMillis();
                // Only barcodes registered as header names can be signed, e.g. one added by
                // CardSessionTask via addHeaderName when it requested a new code; removing it
                // first means a second request for the same barcode gets a not_found error.
                if (store.containsHeaderName(barcode)) {
                    store.removeHeaderName(barcode);
                    // the signed data is the transaction fields joined by ';'
                    String amounts = txId + ";" +
                            txTimestamp + ";" +
                            merchantName + ";" +
                            amount + ";" +
                            currencyCode + ";" +
                            currencySymbol;

                    // The signed text is the fields joined by ';', e.g. txId "T1", time 42,
                    // merchant "Shop", amount 250, "EUR", "€" gives "T1;42;Shop;250;EUR;€",
                    // encoded as UTF-8.
                    byte[] signature = manager.signWithPrivateKey(amounts.getBytes(StandardCharsets.UTF_8));
                    // Flag 2 is Base64.NO_WRAP, so the signature string contains no line breaks.
                    manager.sendSignedTx(sendTime, txId, Base64.encodeToString(signature, 2));
                } else {
                    // An unknown barcode answers with a not_found error rather than staying
                    // silent.
                    manager.sendSignedTxError(sendTime, txId);
                }
            }
        } catch (JSONException | IOException | TokenStorageException e) {
            // A signing failure is only logged: no reply is pushed, and the barcode has already
            // been removed from the store.
            BCLog.e("BCTokenWebSocketManager", "WebSocket - Failed to handle signature", e);
        }
    }

    /**
     * Handle the message saying that the token as been burned.
     *
     * @param payload The message payload.
     */
    public static void handleTokenBurned(WebSocketManagerImpl manager, JSONObject payload) {
        try {
            // A payload without "meta" is ignored without acknowledgement.
            if (!payload.isNull("meta")) {
                long id = payload.getJSONObject("meta").getLong("id");
                BCLog.d("BCTokenWebSocketManager", "WebSocket - notification id: " + id);
                manager.store.setNotificationId(id);

                // The card id is read from the "token" field.
                String cardId = payload.getString("token");
                // if "final" is missing, the burn is considered final
                boolean isFinal = payload.optBoolean("final", true);

                if (id >= 0 && null != manager.paymentCallback) {
                    manager.paymentCallback.onTokenBurned(cardId, isFinal);
                }
                manager.acknowledgeNotifications(id);
            }
        } catch (BCTokenException | JSONException | IOException | IllegalArgumentException e) {
            BCLog.e("BCTokenWebSocketManager", "WebSocket - Failed to handle token burned message");
        }
    }

    /**
     * Handle message dms authorization.
     *
     * @param payload The message payload.
     */
    public static void handleDmsEvent(WebSocketManagerImpl manager, BCTokenDMSType event, JSONObject payload) {
        try {
            if (!payload.isNull("meta")) {
                long id = payload.getJSONObject("meta").getLong("id");
                BCLog.d("BCTokenWebSocketManager", "WebSocket - notification id: " + id);
                manager.store.setNotificationId(id);

                // fromJson gets the event type from the caller; when it yields null, the callback
                // is skipped but the id below is still acknowledged.
                BCTokenDMSEvent dmsEvent = BCTokenDMSEvent.Companion.fromJson(event, payload);
                if (null != dmsEvent) {
                    if (id >= 0 && null != manager.paymentCallback) {
                        manager.paymentCallback.onDMSAuthorization(dmsEvent);
                    }
                }
                manager.acknowledgeNotifications(id);
            }
        } catch (BCTokenException | JSONException | IOException | IllegalArgumentException e) {
            BCLog.e("BCTokenWebSocketManager", "WebSocket - Failed to handle merchant token message");
        }
    }


    /**
     * Acknowledge notifications.
     *
     * @param id Identification of the notification.
     * @throws JSONException JSON object exception.
     * @throws IOException   IO exception.
     */
    public final void acknowledgeNotifications(long id)
            throws JSONException, IOException {
        // Wraps the single id, giving e.g. {"notification_ids": [17]}.
        JSONArray idArray = new JSONArray(new long[]{id});
        JSONObject params = new JSONObject();
        params.put("notification_ids", idArray);

        // With no channel the acknowledgement is dropped, not queued.
        if (null != channel) {
            channel.push("ack_notifications", params);
        }
    }

    /**
     * Send signed tx error.
     *
     * @param time Current time.
     * @param txId BCTX id.
     * @throws JSONException JSON object exception.
     * @throws IOException   IO exception.
     */
    public final void sendSignedTxError(long time, String txId)
            throws JSONException, IOException {
        // Reply for an unknown barcode, e.g. {"bc_tx_id": "T1", "code": "not_found", "result":
        // "error", "timestamp": 42}.
        JSONObject params = new JSONObject();
        params.put("bc_tx_id", txId);
        params.put("code", "not_found");
        params.put("result", "error");
        params.put("timestamp", time);

        if (null != channel) {
            channel.push("signed_tx", params);
        }
    }

    /**
     * Send signed tx.
     *
     * @param time            Current time.
     * @param txId            BCTX id.
     * @param signedSignature Base64 signed signature.
     * @throws JSONException JSON object exception.
     * @throws IOException   IO exception.
     */
    public final void sendSignedTx(long time, String txId, String signedSignature)
            throws JSONException, IOException {
        // Success reply carrying the Base64 signature with result "ok" and the time taken before
        // signing.
        JSONObject params = new JSONObject();
        params.put("bc_tx_id", txId);
        params.put("signature", signedSignature);
        params.put("result", "ok");
        params.put("timestamp", time);

        if (null != channel) {
            channel.push("signed_tx", params);
        }
    }

    /**
     * Sign data with the client certificate private key.
     *
     * @param data data to sign
     * @return signed data
     * @throws TokenStorageException Exception at storage.
     */
    public final byte[] signWithPrivateKey(byte[] data)
            throws TokenStorageException {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The Android Keystore has to be loaded, with a null parameter, before entries can be
            // read.
            keyStore.load(null);
            // The alias comes from certificateSpec; a null certificateSpec throws here and is
            // wrapped by the catch below.
            KeyStore.Entry keyEntry = keyStore.getEntry(certificateSpec.getClientCertificatePrivateKeyAlias(), null);
            if (keyEntry instanceof KeyStore.PrivateKeyEntry) {
                KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyEntry;
                // SHA256withRSA requires an RSA key; any other key type fails in initSign and is
                // wrapped below.
                Signature signature = Signature.getInstance("SHA256withRSA");
                signature.initSign(privateKeyEntry.getPrivateKey());
                signature.update(data);
                return signature.sign();
            } else {
                // This exception is thrown inside the try, so the catch below wraps it too and
                // callers see the "Failed to sign" message with it as cause.
                throw new TokenStorageException("Token SDK: Not an instance of a PrivateKeyEntry.");
            }
        } catch (Exception e) { // NoSuchAlgorithmException, CertificateException, IOException, UnrecoverableEntryException, InvalidKeyException, SignatureException
            // Every failure leaves this method as a TokenStorageException with the original
            // exception as cause.
            throw new TokenStorageException("Token SDK: Failed to sign data with private key.", e);
        }
    }

    /**
     * Reconnect task.
     */
    public final class ReconnectTimerTask extends TimerTask {

        /**
         * Inner class, so it reads and reconnects the enclosing manager's socket.
         */
        @Override
        public final void run() {
            BCLog.d("BCTokenWebSocketManager", "WebSocket - Try reconnect.");

            // A connected socket ends the run, so repeated runs do not open a second connection.
            if (null != socket && socket.isConnected()) {
                return;
            }
            // Starts a fresh connect task on the same thread pool executor used by
            // disconnectSocket.
            new WebSocketConnectTask(WebSocketManagerImpl.this).executeOnExecutor(BCBackgroundTask.Companion.getTHREAD_POOL_EXECUTOR(), new Void[0]);
        }
    }
}
