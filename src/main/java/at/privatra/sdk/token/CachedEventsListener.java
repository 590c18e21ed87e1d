/*
 * Replays a batch of events that arrives in one websocket message. onMessage reads the payload's
 * "events" array, orders it with sortByMetaDataId and walks each [type, payload] entry. Each known
 * type goes to its WebSocketManagerImpl handler along with the connection task's session. Entries
 * with fewer than two elements or an unrecognised type are skipped. A JSONException stops the rest
 * of the batch and is logged.
 */
package at.privatra.sdk.token;

import at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__Envelope;
import at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__IMessageCallback;

import org.json.JSONArray;
import org.json.JSONException;

public final class CachedEventsListener implements Lib__IMessageCallback {
    /**
     * Connection task whose session is passed to every handler; it is read at dispatch time, so
     * the session current when the message arrives is used.
     */
    public final WebSocketConnectTask manager;

    public CachedEventsListener(WebSocketConnectTask webSocketConnectTask) {
        this.manager = webSocketConnectTask;
    }

    @Override // at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__IMessageCallback
    public final void onMessage(Lib__Envelope lib__Envelope) {
        int i;
        BCLog.d("BCTokenWebSocketManager", "WebSocket - on cached events: " + lib__Envelope.getPayload().toString());
        try {
            // A missing or non-array "events" key throws JSONException here, which ends in the
            // error log below.
            JSONArray jSONArray = lib__Envelope.getPayload().getJSONArray("events");
            if (jSONArray != null) {
                // Handlers see events in the order sortByMetaDataId returns, not the order they
                // had in the payload.
                JSONArray sortByMetaDataId = BCTokenWebSocketMappingKt.sortByMetaDataId(jSONArray);
                // Each event is a [type, payload] pair
                for (i = 0; i < sortByMetaDataId.length(); i = i + 1) {
                    JSONArray jSONArray2 = sortByMetaDataId.getJSONArray(i);
                    // An entry needs both a type and a payload; shorter entries are skipped
                    // without a log.
                    if (jSONArray2.length() > 1) {
                        String string = jSONArray2.getString(0);
                        if (string.compareTo("charge") == 0) {
                            WebSocketConnectTask webSocketConnectTask = this.manager;
                            WebSocketManagerImpl.handlePaymentResult(webSocketConnectTask.session, jSONArray2.getJSONObject(1));
                        } else if (string.compareTo("order") == 0) {
                            WebSocketConnectTask webSocketConnectTask2 = this.manager;
                            WebSocketManagerImpl.handlePaymentApproval(webSocketConnectTask2.session, jSONArray2.getJSONObject(1));
                        } else if (string.compareTo("notification") == 0) {
                            WebSocketConnectTask webSocketConnectTask3 = this.manager;
                            WebSocketManagerImpl.handleNotification(webSocketConnectTask3.session, jSONArray2.getJSONObject(1));
                        } else if (string.compareTo("message") == 0) {
                            WebSocketConnectTask webSocketConnectTask4 = this.manager;
                            WebSocketManagerImpl.handleLoyaltyNotification(webSocketConnectTask4.session, jSONArray2.getJSONObject(1));
                        } else if (string.compareTo("token_burned") == 0) {
                            WebSocketConnectTask webSocketConnectTask5 = this.manager;
                            WebSocketManagerImpl.handleTokenBurned(webSocketConnectTask5.session, jSONArray2.getJSONObject(1));
                        } else if (string.compareTo("merchant_token_update") == 0) {
                            WebSocketConnectTask webSocketConnectTask6 = this.manager;
                            WebSocketManagerImpl.handleMerchantTokenUpdate(webSocketConnectTask6.session, jSONArray2.getJSONObject(1));
                        } else if (string.compareTo("merchant_token_confirmation_request") == 0) {
                            WebSocketConnectTask webSocketConnectTask7 = this.manager;
                            WebSocketManagerImpl.handleMerchantTokenRequest(webSocketConnectTask7.session, jSONArray2.getJSONObject(1));
                        } else if (string.compareTo("recurring_token_confirmation_request") == 0) {
                            WebSocketConnectTask webSocketConnectTask8 = this.manager;
                            WebSocketManagerImpl.handleMerchantTokenRequest(webSocketConnectTask8.session, jSONArray2.getJSONObject(1));
                        } else if (string.compareTo("recurring_token_confirmation_timeout") == 0) {
                            WebSocketConnectTask webSocketConnectTask9 = this.manager;
                            WebSocketManagerImpl.handleMerchantTokenRequest(webSocketConnectTask9.session, jSONArray2.getJSONObject(1));
                        } else {
                            // The DMS types are matched against their serialized names in this
                            // order: APPROVED, DECLINED_BY_USER, DECLINED_GENERAL,
                            // DECLINED_ISSUER_NOT_SUPPORTED, CONFIRMATION_REQUEST.
                            BCTokenDMSType bCTokenDMSType = BCTokenDMSType.APPROVED;
                            if (string.compareTo(bCTokenDMSType.getSerializedName()) == 0) {
                                WebSocketConnectTask webSocketConnectTask10 = this.manager;
                                WebSocketManagerImpl.handleDmsEvent(webSocketConnectTask10.session, bCTokenDMSType, jSONArray2.getJSONObject(1));
                            } else {
                                BCTokenDMSType bCTokenDMSType2 = BCTokenDMSType.DECLINED_BY_USER;
                                if (string.compareTo(bCTokenDMSType2.getSerializedName()) == 0) {
                                    WebSocketConnectTask webSocketConnectTask11 = this.manager;
                                    WebSocketManagerImpl.handleDmsEvent(webSocketConnectTask11.session, bCTokenDMSType2, jSONArray2.getJSONObject(1));
                                } else {
                                    BCTokenDMSType bCTokenDMSType3 = BCTokenDMSType.DECLINED_GENERAL;
                                    if (string.compareTo(bCTokenDMSType3.getSerializedName()) == 0) {
                                        WebSocketConnectTask webSocketConnectTask12 = this.manager;
                                        WebSocketManagerImpl.handleDmsEvent(webSocketConnectTask12.session, bCTokenDMSType3, jSONArray2.getJSONObject(1));
                                    } else {
                                        BCTokenDMSType bCTokenDMSType4 = BCTokenDMSType.DECLINED_ISSUER_NOT_SUPPORTED;
                                        if (string.compareTo(bCTokenDMSType4.getSerializedName()) == 0) {
                                            WebSocketConnectTask webSocketConnectTask13 = this.manager;
                                            WebSocketManagerImpl.handleDmsEvent(webSocketConnectTask13.session, bCTokenDMSType4, jSONArray2.getJSONObject(1));
                                        } else {
                                            BCTokenDMSType bCTokenDMSType5 = BCTokenDMSType.CONFIRMATION_REQUEST;
                                            if (string.compareTo(bCTokenDMSType5.getSerializedName()) == 0) {
                                                WebSocketConnectTask webSocketConnectTask14 = this.manager;
                                                WebSocketManagerImpl.handleDmsEvent(webSocketConnectTask14.session, bCTokenDMSType5, jSONArray2.getJSONObject(1));
                                            } else if (string.compareTo("signature") == 0) {
                                                WebSocketConnectTask webSocketConnectTask15 = this.manager;
                                                WebSocketManagerImpl.handleSignatureRequest(webSocketConnectTask15.session, jSONArray2.getJSONObject(1));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException unused) {
            // The try covers the whole loop, so one bad entry ends the batch; events dispatched
            // before it stay handled.
            BCLog.e("BCTokenWebSocketManager", "WebSocket - Failed to handle notifications");
        }
    }
}
