/*
 * Lazily created singleton that forwards card, barcode, portal, payment, loyalty and promotion
 * calls to a BCTokenManager, which it looks up once from BCTokenManager.Instance and then caches.
 * Most request methods wrap the caller's callback, so results and errors both come back to it, and
 * a failed lookup (a BCTokenException) goes to that same callback's onError. The plain getters and
 * setters go through getTokenManager instead, which yields null on failure. Payment events pass
 * through PaymentCallbackBridge, which keeps each payment's amount and currency from its
 * confirmation request until its success or failure arrives.
 */
package at.privatra.sdk.ui;

import at.privatra.sdk.token.BCAcknowledgeType;
import at.privatra.sdk.token.BCBarcode;
import at.privatra.sdk.token.BCCard;
import at.privatra.sdk.token.BCLoyaltyNotification;
import at.privatra.sdk.token.BCMerchantTokenMessage;
import at.privatra.sdk.token.BCNotificationType;
import at.privatra.sdk.token.BCPortalDeepLink;
import at.privatra.sdk.token.BCRetailer;
import at.privatra.sdk.token.BCTokenException;
import at.privatra.sdk.token.BCTokenManager;
import at.privatra.sdk.token.BCTokenManager.BCTokenApproveResultCallback;
import at.privatra.sdk.token.BCTokenManager.BCTokenLoyalityCallback;
import at.privatra.sdk.token.BCTokenManager.BCTokenPaymentCallback;
import at.privatra.sdk.token.BCTokenManager.BCTokenResultCallback;
import at.privatra.sdk.token.BCTokenDMSEvent;
import at.privatra.sdk.token.BCTokenPromoResponse;
import at.privatra.sdk.token.BCTransactionType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BCUtilTokenHandler {

	public static final String URLSCHEME_ACTION_PRIVATRA_BACK_TO_APP_CLICKED = "privatraBackToAppClicked";

	private static BCUtilTokenHandler instance;

	/**
	 * Set by the first successful lookup; while a lookup keeps throwing it stays null, so the next
	 * call tries again.
	 */
	private BCTokenManager tokenManager;

	/**
	 * The first call creates the instance, and every later call returns that same one.
	 */
	public static BCUtilTokenHandler getInstance() {
		if (instance == null) {
			instance = new BCUtilTokenHandler();
		}
		return instance;
	}

	/**
	 * Prints the lookup failure and returns null; the methods calling this use the result
	 * directly, without a null check.
	 */
	private BCTokenManager getTokenManager() {
		try {
			return requireTokenManager();
		} catch (BCTokenException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Like getTokenManager, but a failed lookup is thrown, so the methods below that catch
	 * BCTokenException hand it to their error path.
	 */
	private BCTokenManager requireTokenManager() throws BCTokenException {
		if (tokenManager == null) {
			tokenManager = BCTokenManager.Instance.get();
		}
		return tokenManager;
	}

	protected boolean isUnlocked() {
		return getTokenManager().isUnlocked();
	}

	/**
	 * Returns whatever the manager returns at once (null when the lookup failed) and also hands
	 * the asynchronous result to callback; callback must be non-null because every error path
	 * calls it.
	 */
	public BCCard getCardDetail(final String id, final BCTokenResultCallback<BCCard> callback) {
		BCCard cardDetail = null;
		try {
			cardDetail = requireTokenManager().getCardDetail(id, new BCTokenResultCallback<BCCard>() {
				@Override
				public void onResult(BCCard result) {
					deliverCard(result);
				}

				private void deliverCard(BCCard result) {
					callback.onResult(result);
				}

				@Override
				public void onError(BCTokenException error) {
					callback.onError(error);
				}
			});
		} catch (BCTokenException e) {
			callback.onError(e);
		}
		return cardDetail;
	}

	/**
	 * Same pattern as getCardDetail: null is returned when the lookup fails, and callback always
	 * receives either the list or the error.
	 */
	public List<BCCard> getCards(final BCTokenResultCallback<List<BCCard>> callback) {
		List<BCCard> cards = null;
		try {
			cards = requireTokenManager().getCards(new BCTokenResultCallback<List<BCCard>>() {
				@Override
				public void onResult(List<BCCard> result) {
					deliverCards(result);
				}

				private void deliverCards(List<BCCard> result) {
					callback.onResult(result);

				}

				@Override
				public void onError(BCTokenException error) {
					callback.onError(error);
				}
			});
		} catch (BCTokenException e) {
			callback.onError(e);
		}
		return cards;
	}

	public void requestPortalUrlForCard(final String accountId, final String callbackUrl,
			final BCPortalDeepLink deepLink, final BCTokenResultCallback<String> callback) {
		// A null deepLink is reported to onError right away, without contacting the manager.
		if (deepLink != null) {
			try {
				requireTokenManager().requestPortalUrlForCard(accountId, callbackUrl, deepLink,
						new BCTokenResultCallback<String>() {
							@Override
							public void onResult(String result) {
								deliverPortalUrl(result);
							}

							private void deliverPortalUrl(String result) {
								callback.onResult(result);

							}

							@Override
							public void onError(BCTokenException error) {
								callback.onError(error);
							}
						});
			} catch (BCTokenException e) {
				callback.onError(e);
			}
		} else {
			callback.onError(new BCTokenException("No deeplink url"));
		}
	}

	/**
	 * Returns the manager's request id, or null when the lookup failed; the barcode itself arrives
	 * through callback.
	 */
	public String requestBarcodeForCard(final String cardId, final BCTokenResultCallback<BCBarcode> callback) {
		String requestId = null;
		try {
			requestId = requireTokenManager().requestBarcodeForCard(cardId, new BCTokenResultCallback<BCBarcode>() {
				@Override
				public void onResult(BCBarcode result) {
					deliverBarcode(result);
				}

				private void deliverBarcode(BCBarcode result) {
					callback.onResult(result);

				}

				@Override
				public void onError(BCTokenException error) {
					callback.onError(error);
				}
			});
		} catch (BCTokenException e) {
			callback.onError(e);
		}
		return requestId;
	}

	public void removeCard(final String cardId, final BCTokenResultCallback<Boolean> callback) {
		try {
			// The caller's callback goes to the manager unwrapped, so only a lookup failure is
			// reported from here.
			requireTokenManager().removeCard(cardId, callback);
		} catch (BCTokenException e) {
			callback.onError(e);
		}
	}

	public void setBCTokenLoyaltyCallback(BCTokenLoyalityCallback callback) {
		getTokenManager().setLoyalityCallback(callback);
	}

	public void setBCTokenPaymentCallback(BCTokenPaymentCallback callback) {
		// The caller's callback is wrapped in a new bridge each time, so amounts and currencies
		// stored by an earlier bridge are not carried over.
		getTokenManager().setPaymentCallback(new PaymentCallbackBridge(callback));
	}

	/**
	 * Hands the manager's payment events to a callback of the card screens, which know a payment
	 * by its card id and a numeric identifier. A result carries no amount, so the amount and
	 * currency of the payment's request are handed on with it.
	 */
	private final class PaymentCallbackBridge implements at.privatra.sdk.token.BCTokenPaymentCallback {

		private final BCTokenPaymentCallback callback;
		/**
		 * Filled when a confirmation request arrives and emptied by that payment's success or
		 * failure; a repeated payment id overwrites its entry, and a payment with no result keeps
		 * its entry.
		 */
		private final Map<String, Long> amounts = new HashMap<>();
		private final Map<String, String> currencies = new HashMap<>();

		PaymentCallbackBridge(BCTokenPaymentCallback callback) {
			this.callback = callback;
		}

		@Override
		public void onRequestPaymentConfirmation(String paymentId, long amount, boolean allowRecurring, int cardIndex,
				String merchantName, String logoLightUrl, String logoDarkUrl, boolean recurringAuthenticationRequired,
				int[] pinsize, BCTransactionType type, String currency) {
			amounts.put(paymentId, amount);
			currencies.put(paymentId, currency);
			String cardId = null;
			try {
				// cardIndex is a position in the offline card list; an out-of-range index (for
				// example 2 when two cards are stored) or a failed lookup leaves cardId null.
				List<BCCard> cards = requireTokenManager().getOfflineCards();
				cardId = cardIndex >= 0 && cardIndex < cards.size() ? cards.get(cardIndex).getId() : null;
			} catch (BCTokenException e) {
				// without stored cards no card screen takes the request
			}
			// The payment id is converted by identifier(), the amount is narrowed to int, and the
			// recurring flag and the last argument are always false and null.
			callback.onRequestPaymentConfirmation(cardId, identifier(paymentId), false, (int) amount, currency, merchantName, null);
		}

		@Override
		public void onPaymentDidSucceed(String paymentId, int statusCode, String statusText, String merchantName,
				String messageForCustomer, String cardId, String paymentOpStatusPrefix) {
			// amount() and currencies.remove consume the stored entries, so a result with no
			// earlier request reports amount 0 and currency null.
			callback.onPaymentDidSucceed(cardId, amount(paymentId), currencies.remove(paymentId), merchantName);
		}

		@Override
		public void onPaymentDidFail(String paymentId, int statusCode, String statusText, String merchantName,
				String messageForCustomer, String cardId, String paymentOpStatusPrefix) {
			callback.onPaymentDidFail(cardId, amount(paymentId), currencies.remove(paymentId), merchantName);
		}

		@Override
		public void onReceiveNotification(String uuid, long timestamp, String title, String body, BCNotificationType type) {
			// The notification uuid is not passed on; the card callback gets null in its place.
			callback.onReceiveNotification(null, timestamp, title, body, type);
		}

		/**
		 * This and the following handlers are empty, so these events stop here and never reach the
		 * card callback.
		 */
		@Override
		public void onDMSAuthorization(BCTokenDMSEvent event) {
		}

		@Override
		public void onMerchantTokenUpdate(BCMerchantTokenMessage message) {
		}

		@Override
		public void onRecurringTokenConfirmationRequest(String paymentId) {
		}

		@Override
		public void onRecurringTokenConfirmationTimeout(String paymentId) {
		}

		@Override
		public void onRequestMerchantTokenConfirmation(String paymentId, long amount, String fiatSymbol, int fiatRate,
				String fiatDecimals, String headerText, String bodyText, String merchantName) {
		}

		@Override
		public void onTokenBurned(String cardId, boolean isLocalEvent) {
		}

		/**
		 * Removes the stored amount; a missing entry gives 0, and a value beyond int range is
		 * narrowed by intValue.
		 */
		private int amount(String paymentId) {
			Long amount = amounts.remove(paymentId);
			return amount == null ? 0 : amount.intValue();
		}

		/**
		 * A numeric id such as "12345" becomes 12345, while any id that is not a number becomes
		 * -1, so such payments all share that identifier.
		 */
		private long identifier(String paymentId) {
			try {
				return Long.parseLong(paymentId);
			} catch (NumberFormatException e) {
				return -1;
			}
		}
	}

	/**
	 * No callback is passed, and a failed lookup is swallowed, so the caller never learns whether
	 * the acknowledgement went through.
	 */
	public void acknowledgeNotification(final long identifier, final BCAcknowledgeType acknowledgeType) {
		try {
			requireTokenManager().acknowledgeNotification(identifier, acknowledgeType, null);
		} catch (BCTokenException e) {
			// acknowledgement failures are ignored
		}
	}

	/**
	 * Unlike the callback-based methods, this one and the two below throw a lookup failure to
	 * their caller.
	 */
	public void approvePayment(String barcode, String token, BCTokenApproveResultCallback callback)
			throws BCTokenException {
		requireTokenManager().approvePayment(barcode, token, callback);
	}

	public void approvePayment(long identifier, String barcode, int tipAmount) throws BCTokenException {
		// A null callback is passed, so the outcome of the approval is not reported back through
		// this method.
		requireTokenManager().approvePayment(identifier, barcode, tipAmount, null);
	}

	public void cancelPayment(long identifier, String token) throws BCTokenException {
		requireTokenManager().cancelPayment(identifier, token, null);
	}

	/**
	 * This method and the three below go through getTokenManager, so they see a null manager when
	 * the lookup fails.
	 */
	public BCLoyaltyNotification getValidatedLoyaltyNotification() {
		return getTokenManager().getValidatedLoyaltyNotification();
	}

	public void clearLoyaltyNotification() {
		getTokenManager().clearLoyaltyNotification();
	}

	public void setCardIndex(int position) {
		getTokenManager().setCardIndex(position);
	}

	public int getLastCardIndex() {
		return getTokenManager().getLastCardIndex();
	}

	/**
	 * callback may be null here; a lookup failure then goes unreported.
	 */
	protected void getRetailerDetail(final String retailerId, final BCTokenResultCallback<BCRetailer> callback) {
		try {
			requireTokenManager().getRetailerDetail(retailerId, callback);
		} catch (BCTokenException e) {
			if (callback != null) {
				callback.onError(e);
			}
		}
	}

	/**
	 * Errors never reach onError: both a manager error and a lookup failure are delivered to
	 * onResult as PromoResult.empty(), and a null callback is allowed.
	 */
	public void postPromotion(String promoUrl, final BCTokenResultCallback<PromoResult> callback) {
		try {
			requireTokenManager().postPromotion(promoUrl, new BCTokenResultCallback<BCTokenPromoResponse>() {
				@Override
				public void onResult(BCTokenPromoResponse result) {
					deliverPromoResponse(result);
				}

				private void deliverPromoResponse(BCTokenPromoResponse result) {
					if (callback != null) {
						callback.onResult(new PromoResult(result));
					}
				}

				@Override
				public void onError(BCTokenException error) {
					if (callback != null) {
						callback.onResult(PromoResult.empty());
					}
				}
			});
		} catch (BCTokenException e) {
			if (callback != null) {
				callback.onResult(PromoResult.empty());
			}
		}
	}
}
