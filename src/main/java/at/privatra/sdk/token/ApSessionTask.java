/*
 * Runs the ap_sessions request for one card in the background and turns the reply into a BCBarcode
 * for the callback. handleBackground reads the card's stored offline barcodes and used tokens from
 * TokenStorage. It posts them with the Base64 secret and the current barcode, or "new", then reads
 * the new JWT and the barcode fields from the reply. It clears the card's used tokens. Only when a
 * new JWT arrived does it store the JWT, offline barcodes and portal URL and call afterApSession.
 * handleError maps some server error messages to card-specific exceptions.
 */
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

public final class ApSessionTask extends BCBackgroundTask {
	public final BCTokenManagerImpl manager;
	public final String cardId;
	public final String barcode;
	public final BCTokenManager.BCTokenResultCallback callback;

	/**
	 * Instantiates a new Ap session task.
	 *
	 * @param manager  the bc token manager
	 * @param cardId   the card id
	 * @param barcode  the barcode
	 * @param callback the callback
	 */
	public ApSessionTask(BCTokenManagerImpl manager, String cardId, String barcode, BCTokenManager.BCTokenResultCallback callback) {
		this.manager = manager;
		this.cardId = cardId;
		this.barcode = barcode;
		this.callback = callback;
	}

	@Override
	public final Object handleBackground(Object[] os) throws Exception {
		BCTokenManagerImpl manager = this.manager;
		TokenStorage tokenStorage = manager.registrar.tokenStorage;
		// checkUnlocked throws while no key is set, so a locked SDK fails through handleError
		// before any request is sent.
		tokenStorage.checkUnlocked();
		tokenStorage.loadCards();
		// Stays empty when the card is unknown or has no offline barcodes, and is then sent as an
		// empty string.
		String storedBarcodes = "";

		Collection<BCTokenDtoBarcodeResponse> offlineBarcodes;
		if (tokenStorage.cards.containsKey(cardId)
				&& (offlineBarcodes = tokenStorage.cards.get(cardId).getOfflineApBarcodes()) != null) {
			// Joins barcodes with commas and no spaces, e.g. barcodes A1 and B2 give "A1,B2".
			StringBuilder sb = new StringBuilder();
			boolean first = true;
			for (BCTokenDtoBarcodeResponse token : offlineBarcodes) {
				if (first) {
					first = false;
				} else {
					sb.append(",");
				}
				sb.append(token.getBarcode());
			}
			storedBarcodes = sb.toString();
		}

		// The storage is checked again before each access; loadCards parses only while cards is
		// null, so these calls reuse the same map.
		tokenStorage = manager.registrar.tokenStorage;
		tokenStorage.checkUnlocked();
		tokenStorage.loadCards();
		Collection<String> usedTokens;
		// Falls back to an empty list when the card is unknown or has no used tokens, so
		// used_tokens is always sent as a collection.
		if (!tokenStorage.cards.containsKey(cardId)
				|| (usedTokens = tokenStorage.cards.get(cardId).getUsedApTokens()) == null) {
			usedTokens = new LinkedList<>();
		}
		// Drops the entries that TokenIdPredicate accepts for the current barcode before the list
		// is sent.
		usedTokens.removeIf(new TokenIdPredicate(barcode));

		TokenRestApi restApi = manager.restApi;
		String jwt = manager.registrar.getJwt();
		byte[] secret = manager.registrar.getSecret();
		// Maps the local card reference to the id in the card's DTO, or null when the reference is
		// unknown.
		String serverCardId = manager.registrar.tokenStorage.getCardId(cardId);
		BCTokenHttpsClientConfig config = restApi.config;
		boolean useHeaderSignature = BCTokenHttpsClientHeaderKt.isUseHeaderSignature(config);
		// Sets the config's API host for the chosen signature mode before the request and header
		// are built.
		BCTokenHttpsClientConfigKt.setApiHost(config, BCTokenHttpsClientConfigKt.getHost(config, useHeaderSignature));
		LinkedHashMap<String, Object> params = new LinkedHashMap<>();
		params.put("secret", Base64.encodeToString(secret, Base64.NO_WRAP));
		params.put("card_id", serverCardId);
		// A null barcode asks the server for a new session barcode.
		params.put("current", barcode == null ? "new" : barcode);
		params.put("stored_barcodes", storedBarcodes);
		params.put("used_tokens", usedTokens);
		BCRestRequestMethod method = BCRestRequestMethod.POST;
		// The header is computed from the same params map that is sent, so every param must be in
		// place before this call.
		BCRestResponse response = androidx.compose.runtime.snapshots.a.a(config,
				new BCRestRequest("ap_sessions", method,
						BCTokenHttpsClientHeaderKt.getHeader(restApi.config, useHeaderSignature, jwt, method.name(), "ap_sessions", params),
						params, config.getCertificateSpec()));

		// the new JWT comes from the response header, otherwise from the body
		List<String> jwtHeader = response.getResponseHeaderEntry("X-JWT");
		String newJwt;
		if (jwtHeader != null) {
			// Only the first X-JWT header value is used.
			newJwt = jwtHeader.get(0);
		} else if (response.getResponseBody() != null) {
			JSONObject json = new JSONObject(response.getResponseBody());
			// A body without a jwt field gives null, which later skips all stored updates.
			newJwt = !json.isNull("jwt") ? json.getString("jwt") : null;
		} else {
			newJwt = null;
		}

		// These defaults remain when the body is null or a field is missing or JSON null: no
		// offline list, zero unread messages and null strings.
		LinkedList<BCTokenDtoBarcodeResponse> offline = null;
		int unreadMessages = 0;
		String shortcode = null;
		String current = null;
		String validUntil = null;
		String codeType = null;
		String webviewUrl = null;

		if (response.getResponseBody() != null) {
			JSONObject json = new JSONObject(response.getResponseBody());
			offline = !json.isNull("offline")
					? BCTokenJsonExtensionsKt.fromJsonArray(json.getJSONArray("offline").toString(), BCTokenDtoBarcodeResponse.class)
					: null;
			if (!json.isNull("unread_messages")) {
				unreadMessages = json.getInt("unread_messages");
			}
			if (!json.isNull("current")) {
				JSONObject currentJson = json.getJSONObject("current");
				shortcode = !currentJson.isNull("shortcode") ? currentJson.getString("shortcode") : null;
				current = !currentJson.isNull("barcode") ? currentJson.getString("barcode") : null;
				validUntil = !currentJson.isNull("valid_until") ? currentJson.getString("valid_until") : null;
				codeType = !currentJson.isNull("code_type") ? currentJson.getString("code_type") : null;
			}
			if (!json.isNull("webview_url")) {
				webviewUrl = json.getString("webview_url");
			}
		}

		// remove used barcodes
		tokenStorage = manager.registrar.tokenStorage;
		tokenStorage.checkUnlocked();
		tokenStorage.loadCards();
		if (tokenStorage.cards.containsKey(cardId)) {
			// Runs once a response was received, whether or not it carried a JWT; a request that
			// throws earlier leaves the used tokens stored.
			tokenStorage.cards.get(cardId).setUsedApTokens(new LinkedList<>());
			tokenStorage.storage.putCards(tokenStorage.key, new LinkedList<>(tokenStorage.cards.values()));
			BCLog.d("BCTokenCardManager", "Cleared used ap tokens for " + cardId + " in shared preferences");
		}

		BCBarcode result = null;
		// Without a new JWT nothing more is stored and null is returned, which handleResult passes
		// on to the callback.
		if (newJwt != null) {
			manager.registrar.setJwt(newJwt);

			// offline is null when the body had no offline array, and is stored as it is.
			manager.registrar.tokenStorage.setOfflineApBarcodes2(cardId, offline);

			manager.registrar.tokenStorage.setPortalUrl2(cardId, webviewUrl);

			// An empty shortcode is turned into null, so the callback gets either a real shortcode
			// or null.
			if (shortcode == null || shortcode.length() <= 0) {
				shortcode = null;
			}

			BCTokenManagerImpl.afterApSession(manager);

			// For a new session the server's barcode becomes the current one and is returned;
			// otherwise the caller's barcode is kept and only the other fields come from the
			// reply.
			if (barcode == null) {
				manager.registrar.setCurrentBarcode(current);
				return new BCBarcode(current, shortcode, webviewUrl, unreadMessages, validUntil, codeType);
			}
			result = new BCBarcode(barcode, shortcode, webviewUrl, unreadMessages, validUntil, codeType);
		}
		return result;
	}

	@Override
	public final void handleResult(Object o) {
		BCBarcode response = (BCBarcode) o;
		callback.onResult(response);
	}

	@Override
	public final void handleError(@NonNull Exception e) {
		BCLog.e("BCTokenManager", e.getMessage());
		String message = e.getMessage();
		// A null message cannot be switched on, so it goes straight to the generic error.
		if (message == null) {
			BCLog.wtf("BCTokenManager", "EMPTY ERROR");
			CallbackNotifier.notifyError(callback);
		} else if (e instanceof BCRestHttpRequestException) {
			// Only HTTP request errors are mapped: invalid_card_id and card_deleted give a no-card
			// error, invalid_contract_state an invalid-state error, and any other message the
			// generic error.
			switch (message) {
				case "invalid_card_id":
				case "card_deleted":
					callback.onError(new BCTokenNoCardException());
					break;
				case "invalid_contract_state":
					callback.onError(new BCTokenCardInvalidStateException());
					break;
				default:
					CallbackNotifier.notifyError(callback);
			}
		} else {
			CallbackNotifier.notifyError(callback);
		}
	}
}
