/*
 * Brings the local card database in line with the server's card list and keeps barcode images and
 * card artwork cached. startSyncCardsSync fetches the cards and merges them into the database by
 * ID: matching cards are updated, new ones are added, and ones the server no longer lists are
 * deleted. It then pushes the resulting set to the wearable and stores the sync time. Merged cards
 * keep their local order index, and their barcode images are downloaded or regenerated when stale.
 * Barcode downloads run as separate pool tasks that may finish after the sync returns, and the
 * async entry points report through a BssResultHandler on the pool thread.
 */
package at.calnoren.sync;

import android.os.AsyncTask;
import android.os.Looper;
import android.text.TextUtils;

import at.calnoren.application.MobilePocketApplication;
import at.calnoren.bssbase.data.BssDatabase;
import at.calnoren.bssbase.data.BssSecurityExtensionPlugin;
import at.calnoren.bssbase.data.entities.BssBarcodeImage;
import at.calnoren.bssbase.data.entities.BssCard;
import at.calnoren.bssbase.data.entities.BssDynamicBarcodeType;
import at.calnoren.bssbase.data.entities.BssImage;
import at.calnoren.bssbase.data.entities.BssSecurityExtensionDescription;
import at.calnoren.bssbase.utils.BssImageUtil;
import at.calnoren.bssbase.utils.BssLogUtils;
import at.calnoren.bssbase.webservice.BssResultHandler;
import at.calnoren.bssbase.webservice.BssWebservice;
import at.calnoren.common.R;
import at.calnoren.data.BundleSettings;
import at.calnoren.wear.WearSyncer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CardSyncer {

	/**
	 * The handler is optional; when present it is called on the pool thread, not the main thread.
	 */
	public static void startSyncCardsAsync(final BssResultHandler<Boolean> syncCardHandler) {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... activated) {
				try {
					// Any exception from the fetch, the merge, the wear sync or the settings write
					// goes to onServiceError instead of onServiceResult.
					startSyncCardsSync();
					if (syncCardHandler != null) syncCardHandler.onServiceResult(true);
				}
				catch (Exception e) {
					if (syncCardHandler != null) syncCardHandler.onServiceError(e);
				}
				return null;
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Sync cards with the server
	 */
	public static void startSyncCardsSync() throws Exception {
		List<BssCard> webserviceCards = BssWebservice.getInstance().getCardsSync();
		mergeCardsWithDatabase(webserviceCards);
		// Barcode downloads started during the merge are not awaited, so the wearable may receive
		// cards before their new barcode images are stored.
		WearSyncer.getInstance().forceSyncAllCards(BssDatabase.getInstance().getCards());

		// Written only when everything above finishes without an exception; a failure keeps the
		// previous sync time.
		BundleSettings.setLastSync(new Date().getTime());
	}

	/**
	 * Merge cards from webservice and cards from database: add/delete/update
	 *
	 * @param webserviceCards List of cards from the webservice
	 */
	private static ArrayList<String> mergeCardsWithDatabase(final List<BssCard> webserviceCards) {
		List<BssCard> databaseCards = BssDatabase.getInstance().getCards();
		ArrayList<String> changedCardIds = new ArrayList<>();

		// Prepare a looper for this thread if it has none yet
		if (Looper.myLooper() == null) {
			Looper.prepare();
		}

		// A null server list skips the whole merge, so no local card is added or deleted.
		if (webserviceCards != null) {
			// check all webservice cards against database
			for (int wI = 0; wI < webserviceCards.size(); ) {
				boolean removed = false;
				BssCard webserviceCard = webserviceCards.get(wI);
				for (int dI = 0; dI < databaseCards.size(); dI++) {
					BssCard databaseCard = databaseCards.get(dI);
					if (databaseCard.getId().equals(webserviceCard.getId())) {
						updateCardFromRemote(webserviceCard, databaseCard);

						// The comparison runs after updateCardFromRemote copied the local order
						// index, so that field never counts as a change.
						if (!webserviceCard.equalsVF(databaseCard)) {
							changedCardIds.add(databaseCard.getId());
						}

						// Both lists are changed in place. The caller's server list ends up
						// holding only new cards, and the database list holds only cards to
						// delete.
						webserviceCards.remove(wI);
						databaseCards.remove(dI);
						removed = true;
						break;
					}
				}
				if (!removed) {
					wI++;
				}
			}
			// add all cards that weren't removed
			for (int wI = 0; wI < webserviceCards.size(); wI++) {
				BssCard card = webserviceCards.get(wI);
				changedCardIds.add(card.getId());
				BssDatabase.getInstance().addCard(card);
				if (!TextUtils.isEmpty(card.getBarcodeNumber())) {
					fetchBarcodeImage(card);
				}
				if (card.getDisplayFrontImage() != null) {
					cacheCardImage(card.getDisplayFrontImage());
				}
				if (card.getDisplayBackImage() != null) {
					cacheCardImage(card.getDisplayBackImage());
				}
			}
			// remove all cards that are left in the database list
			for (int wI = 0; wI < databaseCards.size(); wI++) {
				BssCard card = databaseCards.get(wI);
				BssDatabase.getInstance().deleteCard(card);
				WearSyncer.getInstance().deleteCard(card);
			}
		}

		return changedCardIds;
	}

	/**
	 * Checks which values from databaseCard should be kept and which should be overwritten from webserviceCard;
	 * Updates the webserviceCard in the DB
	 *
	 * @param webserviceCard The card that should definitely be synced with local card database
	 * @param databaseCard   Card from the DB
	 */
	private static void updateCardFromRemote(final BssCard webserviceCard, final BssCard databaseCard) {
		// set all fixed variables that are not set from server
		webserviceCard.setOrderIndex(databaseCard.getOrderIndex());

		// Artwork is passed to cacheCardImage on every sync; it skips URLs that are already
		// cached.
		if (webserviceCard.getDisplayFrontImage() != null) {
			cacheCardImage(webserviceCard.getDisplayFrontImage());
		}
		if (webserviceCard.getDisplayBackImage() != null) {
			cacheCardImage(webserviceCard.getDisplayBackImage());
		}
		// check if the barcode image is present and valid, if not, download it again
		if (!TextUtils.isEmpty(webserviceCard.getBarcodeNumber())) {
			BssSecurityExtensionDescription secExtension = webserviceCard.getCardType().getSecurityExtensionDescription();
			// A dynamic barcode type other than NONE means the security extension generates the
			// barcode.
			boolean dynamicSecurityExtensionBarcode = secExtension != null && secExtension.getDynamicBarcodeType() != BssDynamicBarcodeType.NONE;

			// A download is chosen when the stored image predates the card's barcode date, the
			// server moved that date or changed the barcode type, or a static card has no image.
			// For example, an image stored on day 1 for a barcode updated on day 2 is outdated.
			if (isBarcodeImageOutdated(webserviceCard) ||
					needsBarcodeRefresh(webserviceCard, databaseCard) ||
					(!dynamicSecurityExtensionBarcode && isBarcodeImageMissing(webserviceCard.getId()))) {
				fetchBarcodeImage(webserviceCard);
			}
			else if (dynamicSecurityExtensionBarcode) {
				try {
					BssSecurityExtensionPlugin.updateBarcodesForCard(webserviceCard);
				}
				catch (Exception e) {
					BssLogUtils.logException(e, true);
				}
			}
		}

		// update the card in the database
		BssDatabase.getInstance().updateCard(webserviceCard);
	}

	/**
	 * Checks if barcode image is missing
	 *
	 * @param cardId The ID of card to test
	 * @return true if barcode image is missing
	 */
	private static boolean isBarcodeImageMissing(final String cardId) {
		return !BssDatabase.getInstance().existBarcodeImage(cardId);
	}

	/**
	 * Tests if the card's barcode images doesn't really correspond to the card
	 *
	 * @param card the card
	 * @return true if the barcode image is missing or outdated, false otherwise
	 */
	private static boolean isBarcodeImageOutdated(final BssCard card) {
		BssBarcodeImage barcodeImage = BssDatabase.getInstance().getBarcodeImage(card.getId());
		// No stored image, or an image without a modification date, counts as outdated.
		if (barcodeImage != null && barcodeImage.getLastModified() != null) {
			// if barcode image is newer than the card change, then it is up to date
			return barcodeImage.getLastModified().before(card.getBarcodeLastUpdated());
		}
		return true;
	}

	private static boolean needsBarcodeRefresh(final BssCard webserviceCard, final BssCard databaseCard) {
		// True when the server's barcode date is later than the local one, or the barcode type
		// differs.
		return databaseCard.getBarcodeLastUpdated().before(webserviceCard.getBarcodeLastUpdated()) ||
				!webserviceCard.getBarcodeType().equals(databaseCard.getBarcodeType());
	}

	private static void fetchBarcodeImage(final BssCard card) {
		boolean secExtensionCreatesBarcode = card.getCardType().getSecurityExtensionDescription() != null &&
				card.getCardType().getSecurityExtensionDescription().getDynamicBarcodeType() != BssDynamicBarcodeType.NONE;

		// Cards whose security extension creates the barcode get no download at all.
		if (!secExtensionCreatesBarcode) {
			// Runs as its own pool task, so the caller continues before the bytes are stored, and
			// errors are only logged; the card row is saved again after the image.
			new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... activated) {
					try {
						byte[] bytes = BssWebservice.getInstance().getBarcodeImageSync(card.getId());
						BssDatabase.getInstance().createOrUpdateBarcodeImage(card.getId(), bytes);

						// update card
						BssDatabase.getInstance().updateCard(card);
					}
					catch (Exception e) {
						BssLogUtils.logException(e, true);
					}
					return null;
				}
			}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	/**
	 * Sizes the given card image and downloads it to the disk cache unless it is already cached.
	 *
	 * @param image the card image
	 */
	private static void cacheCardImage(final BssImage image) {
		// The pixel size from the card dimension resources is set on the image before the URL is
		// built from that image.
		if (image != null) {
			android.content.Context mobilePocketApplication = MobilePocketApplication.getAppContext();

			image.setWidth(mobilePocketApplication.getResources().getDimensionPixelSize(R.dimen.bss_image_size_card_width));
			image.setHeight(mobilePocketApplication.getResources().getDimensionPixelSize(R.dimen.bss_image_size_card_height));

			String url = BssImageUtil.constructUrlForImage(image);
			// A URL that is already cached is not downloaded again.
			if (!BssImageUtil.isImageCached(url)) {
				BssImageUtil.downloadImageToDisk(url, true);
			}
		}
	}

	/********************************************************************************************/
	// DYNAMIC BARCODE
	/********************************************************************************************/

	/**
	 * Update all cards with new dynamic barcodes.
	 */
	public static void startAsyncUpdateDynamicBarcodes(final BssResultHandler<Boolean> updateDynamicBarcodesHandler) {
		// This task only ever calls onServiceResult(true); it has no path to onServiceError.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... activated) {
				BssSecurityExtensionPlugin.updateAllDynamicBarcodes();
				if (updateDynamicBarcodesHandler != null) {
					updateDynamicBarcodesHandler.onServiceResult(true);
				}
				return null;
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

}
