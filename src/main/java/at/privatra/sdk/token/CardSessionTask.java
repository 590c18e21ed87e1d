package at.privatra.sdk.token;

import android.util.Base64;

import androidx.annotation.NonNull;

import at.privatra.sdk.core.BCBackgroundTask;
import at.privatra.sdk.network.BCRestHttpRequestException;
import at.privatra.sdk.network.BCRestRequest;
import at.privatra.sdk.network.BCRestRequestMethod;
import at.privatra.sdk.network.BCRestResponse;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * Internal task used to open a card session and generate a barcode.
 * The used tokens stored for the card are sent with the request and cleared afterwards.
 */
public final class CardSessionTask
        extends
        BCBackgroundTask {

    /**
     * The {@link BCTokenManagerImpl} instance to use.
     */
    public final BCTokenManagerImpl manager;

    /**
     * The id of the card to generate a session for.
     */
    public final String cardId;

    /**
     * The code the caller already holds. Null requests a new one, sent as "new".
     */
    public final String currentCode;

    /**
     * Callback to notify about results and errors.
     */
    public final BCTokenManager.BCTokenResultCallback callback;

    /**
     * Initializes the new task with given values and callback.
     *
     * @param manager instance of {@link BCTokenManagerImpl} to use
     * @param cardId  id of the card you want to use
     * @param currentCode the current code, or null to request a new one
     * @param callback the callback to notify of the results and errors
     */
    public CardSessionTask(BCTokenManagerImpl manager, String cardId, String currentCode, BCTokenManager.BCTokenResultCallback callback) {
        this.manager = manager;
        this.cardId = cardId;
        this.currentCode = currentCode;
        this.callback = callback;
    }

    /**
     * Implement to execute your background action here.
     * <p>
     * Don't work with UI components in this Method!
     *
     * @return a result to pass to your { @link #handleResult(Object)}
     * function
     */
    @Override
    public final Object handleBackground(final Object... params)
            throws Exception {
        // compile offline barcode ids
        final String storedBarcodes;
        // checkUnlocked runs before every loadCards in this method, so cards are always read fresh
        // from unlocked storage.
        final TokenStorage sessionData = manager.session.sessionData;
        sessionData.checkUnlocked();
        sessionData.loadCards();
        // Offline barcodes are joined with commas: A1, B2 and C3 give A1,B2,C3. An unknown card or
        // a missing list gives an empty string.
        if (sessionData.cards.containsKey(cardId) && null != sessionData.cards.get(cardId).getOfflineBarcodes()) {
            StringBuilder sb = new StringBuilder();
            boolean isFirst = true;
            for (BCTokenDtoBarcodeResponse code : sessionData.cards.get(cardId).getOfflineBarcodes()) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    sb.append(",");
                }
                sb.append(code.getBarcode());
            }
            storedBarcodes = sb.toString();
        } else {
            storedBarcodes = "";
        }

        // get used tokens from shared prefs and remove all used tokens that belong to the current code
        final TokenStorage sharedPreferences = manager.session.sessionData;
        sharedPreferences.checkUnlocked();
        sharedPreferences.loadCards();
        final Collection usedTokens;
        // With no stored list an empty one is used, so used_tokens is always present in the body.
        if (sharedPreferences.cards.containsKey(cardId) && null != sharedPreferences.cards.get(cardId).getUsedTokens()) {
            usedTokens = sharedPreferences.cards.get(cardId).getUsedTokens();
        } else {
            usedTokens = new LinkedList<>();
        }
        usedTokens.removeIf(new UsedTokenIdPredicate(currentCode));

        // open the session
        String jwt = manager.session.getJwtToken();
        byte[] secret = manager.session.hashWithSalt();
        String sessionCardId = manager.session.sessionData.getCardId(cardId);
        BCTokenHttpsClientConfig clientConfig = manager.requestContext.clientConfig;
        boolean useHeaderSignature = BCTokenHttpsClientHeaderKt.isUseHeaderSignature(clientConfig);
        // The API host comes from the same header-signature choice used to build the request
        // header below, so the two agree.
        BCTokenHttpsClientConfigKt.setApiHost(clientConfig, BCTokenHttpsClientConfigKt.getHost(clientConfig, useHeaderSignature));
        LinkedHashMap<String, Object> body = new LinkedHashMap<>();
        // Flag 2 is NO_WRAP, which keeps the secret on one line.
        body.put("secret", Base64.encodeToString(secret, 2));
        body.put("card_id", sessionCardId);
        // "new" asks the server for a fresh code when the caller holds none.
        body.put("current", null == currentCode ? "new" : currentCode);
        body.put("stored_barcodes", storedBarcodes);
        body.put("used_tokens", usedTokens);
        BCRestRequestMethod method = BCRestRequestMethod.POST;
        BCRestResponse response = androidx.compose.runtime.snapshots.a.a(clientConfig,
                new BCRestRequest("sessions", method,
                        BCTokenHttpsClientHeaderKt.getHeader(manager.requestContext.clientConfig, useHeaderSignature, jwt, method.name(), "sessions", body),
                        body, clientConfig.getCertificateSpec()));

        // the updated JWT comes from the header, else from the body
        final String newJwt;
        // Only the first X-JWT value is used. The body's jwt field is read only when the header is
        // absent.
        List<String> jwtHeader = response.getResponseHeaderEntry("X-JWT");
        if (null != jwtHeader) {
            newJwt = jwtHeader.get(0);
        } else if (null != response.getResponseBody()) {
            JSONObject json = new JSONObject(response.getResponseBody());
            newJwt = json.isNull("jwt") ? null : json.getString("jwt");
        } else {
            newJwt = null;
        }

        // extract offline barcodes, unread messages, current code and portal url
        LinkedList<BCTokenDtoBarcodeResponse> offlineList = null;
        int unreadMessages = 0;
        String shortcode = null;
        String barcode = null;
        String view = null;
        if (null != response.getResponseBody()) {
            JSONObject json = new JSONObject(response.getResponseBody());
            // Every body field is optional. A missing or null one keeps its default of null or 0.
            if (!json.isNull("offline")) {
                offlineList = BCTokenJsonExtensionsKt.fromJsonArray(json.getJSONArray("offline").toString(), BCTokenDtoBarcodeResponse.class);
            }
            if (!json.isNull("unread_messages")) {
                unreadMessages = json.getInt("unread_messages");
            }
            if (!json.isNull("current")) {
                JSONObject current = json.getJSONObject("current");
                if (!current.isNull("shortcode")) {
                    shortcode = current.getString("shortcode");
                }
                if (!current.isNull("barcode")) {
                    barcode = current.getString("barcode");
                }
                if (!current.isNull("valid_until")) {
                    current.getString("valid_until");
                }
                if (!current.isNull("code_type")) {
                    current.getString("code_type");
                }
            }
            if (!json.isNull("webview_url")) {
                view = json.getString("webview_url");
            }
        }

        // clear the used tokens stored for this card
        sharedPreferences.checkUnlocked();
        // Reached only when the request and parsing succeeded. Used tokens are then cleared even
        // if no new JWT arrived.
        sharedPreferences.loadCards();
        if (sharedPreferences.cards.containsKey(cardId)) {
            sharedPreferences.cards.get(cardId).setUsedTokens(new LinkedList<>());
            // The whole card list is written back, not just this card.
            sharedPreferences.storage.putList(sharedPreferences.key, new LinkedList<>(sharedPreferences.cards.values()));
            BCLog.d("BCTokenCardManager", "Cleared used tokens for " + cardId + " in shared preferences");
        }

        // Without a new JWT nothing is stored, and the callback receives null.
        if (null != newJwt) {
            manager.session.setJwtToken(newJwt);
            manager.session.sessionData.setOfflineBarcodes2(cardId, offlineList);
            manager.session.sessionData.setPortalUrl2(cardId, view);

            // an empty shortcode is treated as missing
            if (shortcode == null || shortcode.length() <= 0) {
                shortcode = null;
            }

            // Called after the JWT, offline barcodes and portal URL are stored, so it sees the
            // updated session.
            BCTokenManagerImpl.onSessionUpdated(manager);

            if (null == currentCode) {
                // Only a newly issued barcode is registered as a header name. A code the caller
                // already held is returned as given.
                manager.session.addHeaderName(barcode);
                return new BCBarcode(barcode, shortcode, view, unreadMessages, null, null);
            } else {
                return new BCBarcode(currentCode, shortcode, view, unreadMessages, null, null);
            }
        }
        return null;
    }

    /**
     * This function is called when an exception occurs in your
     * { @link #handleBackground(Object[])}.
     * <p>
     * Here it is safe to work with UI resources.
     *
     * @param exception the exception thrown during your background action
     */
    @Override
    public final void handleError(@NonNull Exception exception) {
        BCLog.e("BCTokenManager", exception.getMessage());
        // handling error
        String message = exception.getMessage();
        // A null message would make the string switch below throw NullPointerException, so it goes
        // straight to the generic error.
        if (null == message) {
            BCLog.wtf("BCTokenManager", "EMPTY ERROR");
            CallbackNotifier.notifyError(callback);
            return;
        }

        // Only REST errors are matched on their message. card_deleted and invalid_card_id both map
        // to BCTokenNoCardException.
        if (exception instanceof BCRestHttpRequestException) {
            switch (exception.getMessage()) {
                case "card_deleted": // fall
                case "invalid_card_id":
                    callback.onError(new BCTokenNoCardException());
                    break;
                case "invalid_contract_state":
                    callback.onError(new BCTokenCardInvalidStateException());
                    break;
                default:
                    // handle all other exceptions
                    CallbackNotifier.notifyError(callback);
            }
        } else {
            // handle all other exceptions
            CallbackNotifier.notifyError(callback);
        }
    }

    /**
     * This function is called when your
     * { @link #handleBackground(Object[])} function finishes
     * without an error.
     * <p>
     * Here it is safe to work with UI resources if necessary.
     *
     * @param result the returned result from your
     *               { @link #handleBackground(Object[])}
     */
    @Override
    public final void handleResult(Object result) {
        // Null when the session call returned no new JWT.
        callback.onResult((BCBarcode) result);
    }

}
