package at.calnoren.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import at.calnoren.bssbase.data.BssBundleSettings;
import at.calnoren.bssbase.data.BssDatabase;
import at.calnoren.bssbase.data.entities.BssItem;
import at.calnoren.bssbase.data.entities.BssItemImportanceEnum;
import at.calnoren.bssbase.utils.BssDateUtils;
import at.calnoren.common.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class ArticleUtils {

	/***
	 * Handles market link.
	 * 
	 * @param context
	 *            Context required for start activity
	 * @param url
	 *            Market url to handle
	 * @return true If the method has handled the market link, otherwise false
	 */
	public static boolean handleMarketLink(Context context, String url) {
		boolean bHandled = false;
		String ceUrl = url;

		if (ceUrl != null) {
			// check standard market url
			if (ceUrl.matches("https?://play.google.com/store/apps/details\\?id=.*")) {
				int posToBeginWithMarket = ceUrl.indexOf("://play.google.com/store/apps/");
				int posToBeginWithDetails = posToBeginWithMarket + "://play.google.com/store/apps/".length();
				ceUrl = "market://" + ceUrl.substring(posToBeginWithDetails);
			} else if (!ceUrl.startsWith("market://")) {
				ceUrl = null;
			}
			if (ceUrl != null) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(ceUrl));
				context.startActivity(intent);
				bHandled = true;
			}
		}
		return bHandled;
	}

	/***
	 * Checks if the end date of the offer is in the past.
	 * 
	 * @param bssOffer
	 *            Offer to check
	 * @return true If the offer is already expired, otherwise false
	 */
	public static boolean isOfferExpired(BssItem bssOffer) {
		// A null offer or an offer without an end date counts as not expired.
		boolean bExpired = false;
		if (bssOffer != null) {
			Date now = new Date();
			if (bssOffer.getEndDate() != null) {
				bExpired = now.after(bssOffer.getEndDate());
			}
		}
		return bExpired;
	}

    /***
     * Checks if the offer is featured, which means that its importance is HIGH.
     * 
     * @param bssOffer Offer to check for feature
     * @return true if offer is featured, otherwise false
     */
    public static boolean isOfferFeatured(BssItem bssOffer) {
        // Importance is held as a string, so it is compared with the enum constant's name.
        return bssOffer != null && bssOffer.getImportance() != null && bssOffer.getImportance().equals(BssItemImportanceEnum.HIGH.name());
    }

	/***
	 * Sets the offer as "already read", stored locally in the bundle settings.
	 * 
	 * @param bssOffer
	 *            Offer to set as "already read"
	 */
	public static void setAlreadyRead(BssItem bssOffer) {
		if (bssOffer != null && bssOffer.getId() != null) {
			setReadOfferId(bssOffer.getId());
		}
	}

	/***
	 * Status flag if the offer is already read.
	 * 
	 * @param bssOffer
	 *            Offer to check
	 * @return true If the offer is already set as "read", otherwise false
	 */
	public static boolean isAlreadyRead(BssItem bssOffer) {
		return bssOffer != null && bssOffer.getId() != null && getReadOfferId(bssOffer.getId()) != null;
	}

	/**
	 * Returns a fresh list copied from the stored set, so callers can change it; nothing is stored
	 * until saveReadOfferIds runs.
	 */
	private static ArrayList<String> getReadOfferIds() {
		Set<String> setString = new HashSet<String>();
		return new ArrayList<String>(BssBundleSettings.getStringSet("BSS_READ_OFFER_IDS", setString));
	}

	private static void saveReadOfferIds(ArrayList<String> list) {
		// Goes through a set, so the order of entries is not kept.
		Set<String> setString = new HashSet<String>(list);
		BssBundleSettings.setStringSet("BSS_READ_OFFER_IDS", setString);
	}

	/**
	 * Returns the first stored "<offerId>@<date>" entry for the id, or null when none matches or
	 * nothing is stored.
	 */
	public static String getCombinedReadOfferId(String offerId) {
		ArrayList<String> list = getReadOfferIds();
		String combId = null;
		if (list.size() > 0) {
			for (String s : list) {
				// entries are stored as "<offerId>@<date>"
				if (s.startsWith(offerId + "@")) {
					combId = s;
					break;
				}
			}
		}
		return combId;
	}

	public static String getReadOfferId(String offerId) {
		String readOfferId = null;
		String combOfferId = getCombinedReadOfferId(offerId);
		if (combOfferId != null) {
			// split always yields at least one element, so any matching entry gives a non-null
			// result.
			String[] split = combOfferId.split("@");
			if (split != null && split.length > 0) {
				readOfferId = split[0];
			}
		}
		return readOfferId;
	}

	public static void setReadOfferId(String offerId) {
		// check if entry is new or already exists
		if (getReadOfferId(offerId) == null) {
			String newIdWithDate = offerId + "@" + BssDateUtils.getCurrentDate();
			ArrayList<String> list = getReadOfferIds();
			list.add(newIdWithDate);
			// save changes to settings
			saveReadOfferIds(list);
		}
	}
	
	/**
	 * Shows a dialog to delete an offline article.
	 * 
	 * @param activity an Activity instance.
	 * @param item the article to be deleted.
	 */
	public static void showDeleteOfflineOfferDialog(final Activity activity, final BssItem item) {
		String title = activity.getString(R.string.common_attention);
		String message = activity.getString(R.string.remembar_alert_delete_article);
		String yes = activity.getString(R.string.common_button_delete);
		String no = activity.getString(R.string.common_button_cancel);
		DialogUtils.showTextDialog(activity, title, message, yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				BssDatabase db = BssDatabase.getInstance();
				boolean deleteSuccess = db.deleteOfflineItem(item.getId());
				// The activity is finished only when the database reports the item deleted;
				// otherwise only the dialog closes.
				if (deleteSuccess) {
					activity.finish();
				}
			}
		}, no, null);
	}
}
