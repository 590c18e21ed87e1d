/*
 * Opens the token websocket off the main thread. It checks that the session JWT has three
 * dot-separated parts, decodes header and payload from URL-safe Base64 as JSON, and takes the
 * channel topic from the payload. It then builds the socket URL from the environment's endpoint,
 * rewritten for a staging session key or the BCN domain, creates and connects the socket with
 * error and open handlers, and joins the topic channel with one listener per event name, each
 * given this task so it can reach the shared manager.
 */
package at.privatra.sdk.token;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Base64;

import androidx.annotation.NonNull;

import at.privatra.sdk.bluecodesdk.R;
import at.privatra.sdk.core.BCBackgroundTask;
import at.privatra.sdk.token.BCTokenManager.Environment;
import at.privatra.sdk.token.libraries.org.phoenixframework.channels.Lib__Socket;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebSocketConnectTask extends BCBackgroundTask<Void, Void, Boolean>
{

    /**
     * Websocket manager this task reads settings from and stores the new socket and channel into;
     * every listener reaches it through this task.
     */
    public final WebSocketManagerImpl session;

    public WebSocketConnectTask(WebSocketManagerImpl session)
    {
        this.session = session;
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    public final Boolean handleBackground(Void[] objects) throws Exception
    {
        // This local session is the token store, not the websocket manager held in this.session.
        BCTokenSession session = this.session.store;
        BCDomain domain = this.session.domain;
        String sessionKey = this.session.sessionKey;
        String tokenBaseEndpoint;
        String tokenEndpoint = "";
        Context context = this.session.context;
        Environment environment = this.session.environment;

        String jwtToken = session.getJwtToken();
        // split drops trailing empty strings, so aaa.bbb.ccc gives three parts while aaa.bbb.
        // gives two and fails the check below.
        String jwtTokenParts[] = jwtToken.split("\\.");
        Charset charset = StandardCharsets.UTF_8;

        if (jwtTokenParts.length != 3) {
            throw new InvalidTokenFormatException("Invalid number of token parts.");
        }

        HashMap<String, Object> payloadMap;
        try {
            // Invalid Base64 makes decode throw IllegalArgumentException, which this catch does
            // not turn into a format error.
            byte[] decodedHeader = Base64.decode(jwtTokenParts[0], Base64.URL_SAFE);
            String jwtHeader = new String(decodedHeader, charset);
            if (!jwtHeader.startsWith("{") || !jwtHeader.endsWith("}")) {
                throw new InvalidTokenFormatException("The header json string doesn't have a valid JSON format.");
            }
            JSONObject headerObj = new JSONObject(jwtHeader);

            String typ = "";
            if (!headerObj.isNull("typ")) {
                typ = headerObj.getString("typ");
            }

            String alg = "";
            if (!headerObj.isNull("alg")) {
                alg = headerObj.getString("alg");
            }

            byte[] decodedPayload = Base64.decode(jwtTokenParts[1], Base64.URL_SAFE);
            String jwtPayload = new String(decodedPayload, charset);
            if (!jwtPayload.startsWith("{") || !jwtPayload.endsWith("}")) {
                throw new InvalidTokenFormatException("The header json string doesn't have a valid JSON format.");
            }

            // Claims are copied as JSONObject returns them, so a non-string topic fails the cast
            // further down.
            payloadMap = new HashMap<>();
            JSONObject payloadObject = new JSONObject(jwtPayload);
            Iterator<String> key = payloadObject.keys();

            while (key.hasNext()) {
                String k = key.next();
                Object value = payloadObject.get(k);
                payloadMap.put(k, value);
            }
        } catch (JSONException e) {
            throw new InvalidTokenFormatException("Failed to decode JWT header and/or payload.");
        }

        final byte[] headerPayloadBytes = (jwtTokenParts[0] + "." + jwtTokenParts[1]).getBytes(charset);
        final byte[] signature = Base64.decode(jwtTokenParts[2], Base64.URL_SAFE);

        // At most one rewrite below applies, tested in order: staging with a session key, then the
        // BCN domain, otherwise the endpoint as is.
        tokenBaseEndpoint = environment.getSocketEndpoint(context);
        if (environment == Environment.STAGING && sessionKey != null && sessionKey.length() >= 0) {
            // String.replace swaps every occurrence of the staging base string resource in the
            // endpoint for the session key.
            tokenEndpoint = tokenBaseEndpoint.replace(context.getString(R.string.privatra_sdk_token_base_endpoint_staging), sessionKey);
        } else if (domain != null && domain == BCDomain.BCN) {
            // If the environment's base endpoint does not occur in the socket endpoint, replace
            // leaves it unchanged.
            tokenEndpoint = tokenBaseEndpoint.replace(environment.getBaseEndpoint(context), BCDomainKt.getBaseEndpoint(domain, context, environment));
        } else {
            tokenEndpoint = tokenBaseEndpoint;
        }
        // JWT and language name are appended as-is, e.g. endpoint E, token T and language X give
        // E/websocket?jwt=T&locale=X.
        String webSocketEndpoint = tokenEndpoint + "/websocket?jwt=" + jwtToken + "&locale=" + this.session.language.name();

        String topic;
        if (payloadMap.get("topic").equals(null)) {
            return false;
        } else {
            topic = (String)payloadMap.get("topic");
        }

        BCLog.d("BCTokenWebSocketManager", "WebSocket - Topic: " + payloadMap.get("topic"));
        // Socket and channel live on the shared manager so callbacks such as PingCallback and
        // SocketOpenCallback find them later.
        this.session.socket = new Lib__Socket(webSocketEndpoint, this.session.certificateSpec);
        // Built-in reconnect is off; retries come only from ConnectionErrorCallback's five-second
        // timer.
        this.session.socket.reconectOnFailure(false);

        // Handlers are attached before connect so an early error or open is not missed.
        this.session.socket.onError(new ConnectionErrorCallback(this));
        this.session.socket.onOpen(new SocketOpenCallback(this));
        this.session.socket.connect();

        JSONObject payload = new JSONObject();
        // The stored id, updated by the recurring confirmation callbacks, travels as a string: id
        // 42 becomes "42".
        payload.put("last_notification_id", this.session.store.getNotificationId() + "");

        // All listeners are registered before join so events right after joining have a handler.
        this.session.channel = this.session.socket.chan(topic, payload);
        this.session.channel.on("ping", new PingCallback(this));
        this.session.channel.on("charge", new WebSocketChargeListener(this));
        this.session.channel.on("order", new OrderListener(this));
        this.session.channel.on("notification", new NotificationCallback(this));
        this.session.channel.on("message", new ChannelMessageCallback(this));
        this.session.channel.on("token_burned", new BurnedTokenListener(this));
        this.session.channel.on("merchant_token_update", new MerchantTokenListener(this));
        this.session.channel.on("merchant_token_confirmation_request", new MerchantTokenConfirmationListener(this));
        this.session.channel.on(BCTokenDMSType.DECLINED_CONFIRMATION_TIMEOUT.getSerializedName(), new DmsDeclinedTimeoutListener(this));
        this.session.channel.on(BCTokenDMSType.APPROVED.getSerializedName(), new DmsApprovedListener(this));
        // This listener, unlike the other channel listeners here, is built without this task.
        this.session.channel.on(BCTokenDMSType.DECLINED_BY_USER.getSerializedName(), new DmsDeclinedByUserListener());
        this.session.channel.on(BCTokenDMSType.DECLINED_GENERAL.getSerializedName(), new DmsDeclinedGeneralListener(this));
        this.session.channel.on(BCTokenDMSType.DECLINED_ISSUER_NOT_SUPPORTED.getSerializedName(), new DmsIssuerNotSupportedListener(this));
        this.session.channel.on(BCTokenDMSType.CONFIRMATION_REQUEST.getSerializedName(), new DmsConfirmationRequestListener(this));
        this.session.channel.on("recurring_token_confirmation_request", new RecurringConfirmationRequestCallback(this));
        this.session.channel.on("recurring_token_confirmation_timeout", new RecurringConfirmationTimeoutCallback(this));
        this.session.channel.on("signature", new SignatureListener(this));
        this.session.channel.on("cached_events", new CachedEventsListener(this));

        // Join replies are only logged; nothing retries a failed join, and the task returns true
        // once join is sent.
        this.session.channel.join()
            .receive("ok", new JoinSuccessCallback())
            .receive("error", new JoinErrorCallback());

        return true;
    }

    @Override
    public final void handleResult(Boolean connected)
    {
        BCLog.d("BCTokenWebSocketManager", "WebSocket - connected: " + connected);
    }

    @Override
    public final void handleError(@NonNull Exception err)
    {
        // Failures such as a malformed token are only logged; no reconnect is scheduled from here.
        BCLog.e("BCTokenWebSocketManager", err.getMessage());
    }
}
