/*
 * Turns a beacon Action into a local notification, but only when its URI points at something the
 * user can act on. handleBeaconAction first extracts the URI, title and content; only a
 * UriMessageAction yields them. It then runs shouldShowBeaconNotification on a pool thread. That
 * check may query the local database or call the webservice, and it records tracking events. If
 * the check passes, a source=Beacon query parameter is appended to the URI and the notification is
 * posted from the main looper.
 */
package at.calnoren.jaldezo;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import at.calnoren.application.MobilePocketApplication;
import at.calnoren.bssbase.data.BssDatabase;
import at.calnoren.bssbase.data.entities.BssCard;
import at.calnoren.bssbase.data.entities.BssItem;
import at.calnoren.bssbase.utils.BssLogUtils;
import at.calnoren.bssbase.webservice.BssWebservice;
import at.calnoren.data.BundleSettings;
import at.calnoren.googleanalytics.GATracker;
import at.calnoren.gui.activity.common.HelpUtils;
import at.calnoren.gui.activity.urlscheme.UrlSchemeActivity;
import at.calnoren.mobilepocket.NotificationUtil;
import at.calnoren.mobilepocket.R;

import com.jaldezo.sdk.action.Action;
import com.jaldezo.sdk.action.UriMessageAction;

public class BeaconActionUtil {

	public static void handleBeaconAction(final Action beaconAction) {
		if (beaconAction != null) {

			final Uri beaconUri = parseBeaconUri(beaconAction);
			final String title = getBeaconTitle(beaconAction);
			final String content = getBeaconContent(beaconAction);

			// Non-URI actions give a null URI and are dropped here, so no background task starts
			// for them.
			if (beaconUri != null && !TextUtils.isEmpty(beaconUri.toString())) {
				new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... activated) {
						// The check runs off the main thread because the openArticle case makes a
						// synchronous webservice call.
						if (shouldShowBeaconNotification(beaconUri)) {
							// Add additional parameter to whomever triggers this beacon (tracking)
							final Uri sourceUri = (beaconUri.buildUpon()
									.appendQueryParameter("source", UrlSchemeActivity.SchemeLogSourceType.Beacon.toString())
									.build());

							// The notification is sent from a Runnable on the main looper, not
							// directly from the pool thread.
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									Log.d("BeaconUtil", "Sending Notification for beacon URI: " + sourceUri);
									NotificationUtil.sendNotification(MobilePocketApplication.getAppContext(), title, content, sourceUri.toString());
								}
							});
						}

						return null;
					}
				}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		}
	}

	private static Uri parseBeaconUri(final Action beaconAction) {
		Uri uri = null;
		if (beaconAction instanceof UriMessageAction) {
			Log.d("BeaconUtil", "Getting URI from UriMessageAction " + beaconAction);
			uri = Uri.parse(((UriMessageAction) beaconAction).getUri());
		}
		return uri;
	}

	private static String getBeaconTitle(final Action beaconAction) {
		// The empty fallback never reaches a notification, because handleBeaconAction needs a URI,
		// and parseBeaconUri only returns one for a UriMessageAction.
		return beaconAction instanceof UriMessageAction ? ((UriMessageAction) beaconAction).getTitle() : "";
	}

	private static String getBeaconContent(final Action beaconAction) {
		return beaconAction instanceof UriMessageAction ? ((UriMessageAction) beaconAction).getContent() : "";
	}

	/**
	 * Gives false when validation returns no action. openCard needs a local card of the given
	 * type, openArticle needs the webservice to return the item, and any other valid action always
	 * passes.
	 */
	private static boolean shouldShowBeaconNotification(final Uri uri) {
		boolean returnValue = false;
		String action = UrlSchemeActivity.validateAndRetrieveAction(uri);
		if (action != null) {
			switch (action) {
				case "openCard":
					String idCardType = uri.getQueryParameter("idCardType");
					BssCard card = BssDatabase.getInstance().getCardByCardTypeId(idCardType);
					// For example, idCardType=42 with no local card of that type gives false, so
					// there is no tracking event and no notification.
					returnValue = (card != null);
					if (returnValue) {
						MobilePocketApplication.trackAdjustEvent(R.string.event_beacon_open_card_notification_shown);
					}
					break;
				case "openArticle":
					String id = uri.getQueryParameter("id");
					try {
						BssItem item = BssWebservice.getInstance().getItemSync(id);
						returnValue = (item != null);

						if (returnValue) {
							GATracker.trackGAEvent("Beacon", "beacon_openArticle_notificationShown",
											item.getId() + ";" + BundleSettings.getMobileClientId() + ";" + item.getType());

							// add to remembar when it's a voucher
							String voucher = MobilePocketApplication.getAppContext().getString(at.calnoren.common.R.string.card_details_voucher);
							// A voucher article is also added to the remembar list, and a
							// broadcast whose action is the update_remembar string tells listeners
							// to refresh.
							if (HelpUtils.getLocalizedOfferType(item).equalsIgnoreCase(voucher)) {
								BssDatabase.getInstance().addItemToRemembar(item, false, null);
								Intent updateBroadcastIntent = new Intent(MobilePocketApplication.getAppContext().getResources().getString(R.string.update_remembar));
								MobilePocketApplication.getAppContext().sendBroadcast(updateBroadcastIntent);
							}
						}
					}
					catch (Exception e) {
						// Any failure while fetching or storing the item suppresses the
						// notification instead of escaping the background task.
						BssLogUtils.logException(e, true);
						returnValue = false;
					}
					break;
				default:
					returnValue = true;
					break;
			}
		}

		return returnValue;
	}
}
