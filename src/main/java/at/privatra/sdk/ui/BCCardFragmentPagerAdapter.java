/*
 * Feeds a pager with one card fragment per card, keeping a list of card wrappers that ends in a
 * null placeholder entry. Card lists arrive through addCards or updateCards, which insert new
 * cards before the placeholder and ask active or preview cards for barcodes. Each card reports
 * back through onBarcodeChanged, and once every card has its barcode the pager is refreshed
 * through the UI handler. As the token handler's payment callback, it routes payment and
 * notification events by card id to the created fragment and to the listeners given at
 * construction.
 */
package at.privatra.sdk.ui;

import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.ViewGroup;

import at.privatra.sdk.token.BCCard;
import at.privatra.sdk.token.BCCardState;
import at.privatra.sdk.token.BCNotificationType;
import at.privatra.sdk.token.BCTokenManager;

import java.util.ArrayList;
import java.util.List;

public class BCCardFragmentPagerAdapter extends BCFragmentStatePagerAdapter<BCFragmentCard> implements BCTokenManager.BCTokenPaymentCallback, BCCardImpl.BarcodeChangedListener {

	/**
	 * The last entry is always the null placeholder, so real cards sit at indices 0 to size-2 and
	 * getCount includes the placeholder.
	 */
	private List<BCCardImpl> cards;

	public interface BCPaymentRequestListener {
		void onPaymentRequestReceived(int position);
		void onPaymentConfirmationRequestReceived(int position);
	}

	public interface BCNotificationListener {
		void onReceiveNotification(long notificationId, String title, String message, BCNotificationType type);
	}

	/**
	 * Used to post notifyDataSetChanged; when null, the list still changes but the pager is never
	 * told.
	 */
	private Handler uiHandler;

	private BCFragmentCard.BCCardMenuClickListener clickListener;
	private BCFragmentCard.BCPaymentResultListener paymentResultListener;
	private BCFragmentCard.BCCrashReportListener crashReportListener;
	private BCNotificationListener notificationListener;
	private BCPaymentRequestListener requestListener;

	public BCCardFragmentPagerAdapter(FragmentManager fm, Handler uiHandler, BCFragmentCard.BCCardMenuClickListener clickListener, BCPaymentRequestListener requestListener, BCFragmentCard.BCPaymentResultListener paymentResultListener) {
		this(fm, uiHandler, clickListener, requestListener, paymentResultListener, null, null);
	}

	public BCCardFragmentPagerAdapter(FragmentManager fm, Handler uiHandler, BCFragmentCard.BCCardMenuClickListener clickListener, BCPaymentRequestListener requestListener, BCFragmentCard.BCPaymentResultListener paymentResultListener, BCNotificationListener notificationListener, BCFragmentCard.BCCrashReportListener crashReportListener) {
		super(fm);
		this.uiHandler = uiHandler;
		this.clickListener = clickListener;
		this.requestListener = requestListener;
		this.paymentResultListener = paymentResultListener;
		this.notificationListener = notificationListener;
		this.crashReportListener = crashReportListener;

		cards = new ArrayList<BCCardImpl>();
		// Registers with the shared token handler so its payment and notification callbacks reach
		// this adapter.
		BCUtilTokenHandler.getInstance().setBCTokenPaymentCallback(this);
		addPlaceholderCard();
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return BCFragmentCard.newInstance(getCardImpl(position), clickListener, paymentResultListener, crashReportListener);
	}

	public BCCardImpl getCardImpl(int position) {
		return cards.get(position);
	}

	@Override
	public int getCount() {
		return cards.size();
	}

	/**
	 * Returns null at the placeholder position, so the callbacks below skip it.
	 */
	private BCCard getCard(int i) {
		BCCardImpl card = cards.get(i);
		return card == null ? null : card.getBCCard();
	}

	public boolean hasCards() {
		return cards != null;
	}

	public List<BCCardImpl> getActiveCardList() {
		List<BCCardImpl> list = new ArrayList<BCCardImpl>();
		if (cards != null) {
			for (BCCardImpl card : cards) {
				if (card != null && card.getBCCard().isActive())
					list.add(card);
			}
		}
		return list;
	}

	/**
	 * Returns the index of the single onboarding card, or -1 when there is none or more than one;
	 * e.g. states [ACTIVE, ONBOARDING, placeholder] give 1, while a second onboarding card returns
	 * -1 as soon as it is met.
	 */
	public int getOnboardingCardPosition() {
		int position = -1;
		for (int i = 0; i < cards.size(); i++) {
			if (cards.get(i) != null) {
				if (cards.get(i).getState().equals(BCCardState.ONBOARDING)) {
					if (position < 0) {
						position = i;
					} else {
						return -1;
					}
				}
			}
		}
		return position;
	}

	public void notifyAllBarcodeChanged() {
		// Returns early while any real card still waits for a barcode, so the pager refreshes
		// once, after the last card reports; cards that are neither active nor preview count as
		// received.
		for (BCCardImpl card : cards) {
			if (card != null) {
				if (!card.hasReceivedBarcode()) {
					return;
				}
			}
		}
		if (uiHandler != null) {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					notifyDataSetChanged();
				}
			});
		}
	}

	/**
	 * Ask the TokenManager to request all barcodes asynchronously
	 */
	public void addCards(List<BCCardImpl> newCards) {
		// insertCard puts each card before the placeholder, so the placeholder must be back in the
		// list before the loop.
		cards.clear();
		// Add 1 empty placeholder card at the end
		addPlaceholderCard();
		for (BCCardImpl card : newCards) {
			insertCard(card);
		}
		// notify that cards have changed
		if (uiHandler != null) {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					notifyDataSetChanged();
				}
			});
		}
	}

	/**
	 * Matches ids with case-sensitive equals, unlike isSameCard; card must be non-null, and -1
	 * means not found.
	 */
	public int getCardPosition(BCCardImpl card) {
		if (cards != null) {
			for (int i = 0; i < cards.size(); i++) {
				if (cards.get(i) != null && cards.get(i).getBCCard().getId().equals(card.getBCCard().getId())) {
					return i;
				}
			}
		}
		return -1;

	}

	/**
	 * Returns true only when a card was added or removed; barcode or display-name changes on kept
	 * cards post a refresh but still return false.
	 */
	protected boolean updateCards(List<BCCardImpl> recCards) {
		boolean cardsChanged = false;
		boolean barcodesChanged = false;
		if (cards != null) {
			// Excludes the placeholder. When more cards are held than received, only the removal
			// pass runs; otherwise only the insertion pass runs. E.g. held [A, B, C, null] and
			// received [A, C]: 3 > 2, so B is removed.
			int existingCount = cards.size() - 1;
			if (existingCount > recCards.size()) {
				for (int i = 0; i < cards.size() - 1; i++) {
					boolean cardAlreadyExists = false;
					for (int j = 0; j < recCards.size(); j++) {
						if (isSameCard(cards.get(i), recCards.get(j))) {
							cardAlreadyExists = true;
							if (updateExistingCard(cards.get(i), recCards.get(j)))
								barcodesChanged = true;
						}
					}
					// Check if card no longer exists
					if (!cardAlreadyExists) {
						// Remove card, the next card on position i+1 will then be at i
						cards.remove(i);
						// In the example, B is removed at 1, and the step back makes C, now at 1,
						// the next card checked.
						i--;
						cardsChanged = true;
						barcodesChanged = true;
					}
				}
			} else {
				for (int i = 0; i < recCards.size(); i++) {
					boolean cardAlreadyExists = false;
					// Searches only the cards held before this merge, so cards inserted earlier in
					// this loop are not matched again.
					for (int j = 0; j < existingCount; j++) {
						if (isSameCard(cards.get(j), recCards.get(i))) {
							cardAlreadyExists = true;
							if (updateExistingCard(cards.get(j), recCards.get(i)))
								barcodesChanged = true;
						}
					}
					// Check if card is new
					if (!cardAlreadyExists) {
						insertCard(recCards.get(i));
						cardsChanged = true;
						barcodesChanged = true;
					}
				}
			}
			// notify that cards have changed
			if (uiHandler != null && barcodesChanged) {
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						notifyDataSetChanged();
					}
				});
			}
		}
		return cardsChanged;
	}

	protected void hideUnreadMessagesBagde() {
		if (cards != null) {
			for (BCCardImpl card : cards) {
				if (card != null && card.getBCBarcode() != null) {
					card.getBCBarcode().hideUnreadMessagesBagde();
				}
			}
		}
	}

	private static boolean isSameCard(BCCardImpl card1, BCCardImpl card2) {
		return card2.getId().equalsIgnoreCase(card1.getId());
	}

	private boolean updateExistingCard(BCCardImpl existingCard, BCCardImpl newCard) {
		boolean barcodeChanged = false;
		// Reads the held card's old state before updateCard below overwrites it; a card leaving
		// onboarding for active or preview now needs a barcode.
		if (existingCard.getState() == BCCardState.ONBOARDING && (newCard.getState() == BCCardState.ACTIVE || newCard.getState() == BCCardState.PREVIEW)) {
			existingCard.requestBarcode(this);
			barcodeChanged = true;
		}

		// A changed display name also counts as a change
		if (existingCard.getDisplayName() != null && newCard.getDisplayName() != null && !existingCard.getDisplayName().equalsIgnoreCase(newCard.getDisplayName()) ) {
			barcodeChanged = true;
		}

		existingCard.updateCard(newCard);

		return barcodeChanged;
	}

	private void insertCard(BCCardImpl card) {
		// Inserts just before the placeholder, keeping it last: [X, null] plus Y gives [X, Y,
		// null]. Only active or preview cards request a barcode, with this adapter as listener.
		cards.add(cards.size() - 1, card);
		if (card != null && (card.getState() == BCCardState.ACTIVE || card.getState() == BCCardState.PREVIEW)) {
			card.requestBarcode(this);
		}
	}

	private void addPlaceholderCard() {
		cards.add(null);
	}

	protected boolean removeCard(BCCard card) {
		boolean removed = false;
		// Stops before the placeholder, so the null entry is never dereferenced; removes only the
		// first matching id and does not refresh the pager.
		for (int i = 0; i < cards.size() - 1; i++) {
			if (cards.get(i).getBCCard().getId().equalsIgnoreCase(card.getId())) {
				cards.remove(i);
				removed = true;
				break;
			}
		}
		return removed;
	}

	@Override
	public void onPaymentDidSucceed(String card_id, int amount,	String   currency, String merchant) {
		// Acts on the first card with an exactly matching id; the fragment is absent if the pager
		// has not created it, but requestListener is still called and must be non-null.
		for (int i = 0; i < cards.size(); i++) {
			BCCard card = getCard(i);
			if (card != null && card.getId().equals(card_id )) {
				BCFragmentCard fragment = getRegisteredFragment(i);
				if (fragment != null) {
					fragment.onPaymentDidSucceed(card_id, amount, currency, merchant);
				}
				requestListener.onPaymentRequestReceived(i);
				break;
			}
		}
	}

	@Override
	public void onPaymentDidFail(String card_id, int amount, String currency, String merchant) {
		for (int i = 0; i < cards.size(); i++) {
			BCCard card = getCard(i);
			if (card != null && card.getId().equals(card_id)) {
				BCFragmentCard fragment = getRegisteredFragment(i);
				if (fragment != null) {
					fragment.onPaymentDidFail(card_id, amount, currency, merchant);
				}
				requestListener.onPaymentRequestReceived(i);
				break;
			}
		}
	}

	@Override
	public void onRequestPaymentConfirmation(String card_id, long identifier, boolean tokenRequired, int amount, String currency, String merchant, int[] tips) {
		for (int i = 0; i < cards.size(); i++) {
			BCCard card = getCard(i);
			if (card != null && card.getId().equals(card_id)) {
				BCFragmentCard fragment = getRegisteredFragment(i);
				if (fragment != null) {
					fragment.onRequestPaymentConfirmation(card_id, identifier, tokenRequired, amount, currency, merchant, tips);
				}
				// Non-empty tips go to the confirmation callback; null or empty tips go to the
				// plain payment request callback.
				if (tips != null && tips.length > 0) {
					requestListener.onPaymentConfirmationRequestReceived(i);
				} else {
					requestListener.onPaymentRequestReceived(i);
				}
				break;
			}
		}
	}

	@Override
	public void onReceiveNotification(String card_id, long messageId, String title, String body, BCNotificationType type) {
		// The card id is dropped; with the shorter constructor the listener is null and
		// notifications are ignored.
		if (this.notificationListener != null)
			this.notificationListener.onReceiveNotification(messageId, title, body, type);
	}

	/**
	 * The barcode has expired for the card with the given id. Update the
	 * visually showed barcode
	 *
	 * @param cardId
	 *            the id of the card whose barcode expired
	 */
	protected void onBarcodeExpired(String cardId) {
		// Unlike the payment callbacks, no listener is called here; only a created fragment is
		// told.
		for (int i = 0; i < cards.size(); i++) {
			BCCard card = getCard(i);
			if (card != null && card.getId().equals(cardId)) {
				BCFragmentCard fragment = getRegisteredFragment(i);
				if (fragment != null) {
					fragment.onBarcodeExpired();
				}
				break;
			}
		}
	}

	@Override
	public void onBarcodeChanged() {
		notifyAllBarcodeChanged();
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		try {
			super.finishUpdate(container);
		} catch (NullPointerException nullPointerException) {
			// Catch the NullPointerException that sometimes occurs.
		}
	}

}
