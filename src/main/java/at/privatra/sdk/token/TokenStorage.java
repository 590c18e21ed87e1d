/*
 * Keeps a map of cards decrypted from preferences and writes the whole list back after each
 * change. Every public method except the load and lock checks first calls checkUnlocked, which
 * throws while key is null. It then calls loadCards, which fills cards once from KEY_CARDS, or
 * else KEY_ACCOUNTS, keyed by each card's reference. The setters change a card only when its
 * reference is present, and then save all cards with the same key. Unknown references are ignored
 * without an error.
 */
package at.privatra.sdk.token;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

public final class TokenStorage {
	public SecureTokenStorage storage;
	public byte[] key;

	/**
	 * Null until loadCards runs. A reference that appears twice keeps its first position but holds
	 * the later card.
	 */
	public LinkedHashMap<String, BCTokenDtoCardResponse> cards;

	public LinkedList<BCCard> getCards() throws BCTokenException {
		checkUnlocked();
		loadCards();

		LinkedList<BCCard> cards = new LinkedList<>();
		for (Map.Entry<String, BCTokenDtoCardResponse> entry : this.cards.entrySet()) {
			// push adds at the head, so the list comes out in reverse map order, e.g. stored A, B
			// gives B, A.
			cards.push(entry.getValue().toBCCard());
		}
		return cards;
	}

	public BCCard getCard(String cardId) throws BCTokenException {
		checkUnlocked();
		loadCards();

		BCTokenDtoCardResponse card = cards.get(cardId);
		return card != null ? card.toBCCard() : null;
	}

	public String getCardId(String cardId) throws BCTokenException {
		checkUnlocked();
		loadCards();

		BCTokenDtoCardResponse card = cards.get(cardId);
		// Returns the id held in the card's DTO for a map reference, or null when the reference is
		// unknown.
		return card != null ? card.getId() : null;
	}

	public void setOfflineApBarcodes2(String cardId, LinkedList<BCTokenDtoBarcodeResponse> offlineApBarcodes) throws BCTokenException {
		checkUnlocked();
		loadCards();
		if (cards.containsKey(cardId)) {
			cards.get(cardId).setOfflineApBarcodes(offlineApBarcodes);
			// The whole card list is encrypted and rewritten, not only the changed card.
			storage.putCards(key, new LinkedList<>(cards.values()));
			BCLog.d("BCTokenCardManager", "Stored ap barcodes for " + cardId + " in shared preferences " + TextUtils.join(
					", ",
					offlineApBarcodes
			));
		}
	}

	public void setOfflineBarcodes2(String cardId, LinkedList<BCTokenDtoBarcodeResponse> shortcodes) throws BCTokenException {
		checkUnlocked();
		loadCards();
		if (cards.containsKey(cardId)) {
			cards.get(cardId).setOfflineBarcodes(shortcodes);
			storage.putCards(key, new LinkedList<>(cards.values()));
			BCLog.d("BCTokenCardManager", "Stored barcodes for " + cardId + " in shared preferences " + TextUtils.join(
					", ",
					shortcodes
			));
		}
	}

	public void setPortalUrl2(String cardId, String portalUrl) throws BCTokenException {
		checkUnlocked();
		loadCards();
		if (cards.containsKey(cardId)) {
			cards.get(cardId).setPortalUrl(portalUrl);
			storage.putCards(key, new LinkedList<>(cards.values()));
			BCLog.d("BCTokenCardManager", "Stored portalUrl for " + cardId + " in shared preferences " + portalUrl);
		}
	}

	public void checkUnlocked() throws BCTokenException {
		if (key == null) {
			throw new BCTokenSDKLockedException();
		}
	}

	public void loadCards() {
		// Loads only while cards is null; later calls reuse the map held in memory.
		if (cards == null) {
			SecureTokenStorage storage = this.storage;
			byte[] key = this.key;
			EncryptedPreferences preferences = storage.preferences;
			String cardsJson = preferences.getDecryptedString("KEY_CARDS", key);
			LinkedList<BCTokenDtoCardResponse> cardList;
			try {
				cardList = BCTokenJsonExtensionsKt.fromJsonArray(cardsJson, BCTokenDtoCardResponse.class);
			} catch (TokenJsonException e) {
				BCLog.e("BCTokenSharedPreferencesManager", "Failed to get CARDS from shared preferences!");
				// fall back to the cards stored under the older accounts key
				String accountsJson = preferences.getDecryptedString("KEY_ACCOUNTS", key);
				try {
					cardList = BCTokenJsonExtensionsKt.fromJsonArray(accountsJson, BCTokenDtoCardResponse.class);
				} catch (TokenJsonException e2) {
					BCLog.e("BCTokenSharedPreferencesManager", "Failed to get ACCOUNTS from shared preferences!");
					// If both keys fail to parse, the storage starts with no cards instead of
					// throwing.
					cardList = new LinkedList<>();
				}
			}
			cards = new LinkedHashMap<>();
			for (BCTokenDtoCardResponse card : cardList) {
				cards.put(card.getReference(), card);
			}
		}
	}
}
