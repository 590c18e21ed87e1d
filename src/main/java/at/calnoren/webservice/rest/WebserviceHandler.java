/*
 * Turns an exception from a web call into feedback for the user on the given activity. REST
 * exceptions are sorted by HTTP and error code into dialogs or toasts. Any other exception starts
 * a background reachability probe, and its result picks between a no-internet toast and a
 * server-maintenance toast. Dialogs and toasts are posted to the activity's UI thread, and any
 * exception thrown while handling is swallowed.
 */
package at.calnoren.webservice.rest;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import at.calnoren.application.MobilePocketApplication;
import at.calnoren.bssbase.data.entities.BssAppType;
import at.calnoren.bssbase.data.entities.BssRestException;
import at.calnoren.bssbase.utils.BssLogUtils;
import at.calnoren.bssbase.webservice.BssConnectivity;
import at.calnoren.common.R;
import at.calnoren.sync.AccountReset;
import at.calnoren.utils.DialogUtils;

import java.net.HttpURLConnection;
import java.net.URL;

public class WebserviceHandler {

	public static void handleWebserviceError(final Exception ex, final Activity activity) {
		try {
			// Matches the exact class, so a subclass of BssRestException takes the
			// connection-check path instead.
			if(ex.getClass() == BssRestException.class) {
				// The 401 case is not exclusive with the checks below: since 401 is not 403, a
				// non-null message also produces a toast after the dialog is queued.
				if(BssAppType.getAppType() == BssAppType.MOBILE_POCKET && ((BssRestException)ex).getHttpCode() == 401 && activity != null){
					String errorMsg = ex.getMessage();
					if(TextUtils.isEmpty(errorMsg)){
						errorMsg = activity.getString(R.string.common_internet_error_msg);
					}
					final String message = errorMsg;
					// Callers include loading threads; the dialog is shown on the UI thread.
					activity.runOnUiThread(new Runnable() {
						public void run() {
							DialogUtils.showTextDialog(activity, activity.getString(R.string.common_error), message, activity.getString(R.string.common_button_ok), null);
						}
					});
				}
				// 403 with error code 512: the account was deactivated, so the app data is reset and the app restarted
				if(((BssRestException) ex).getHttpCode() == 403 && ((BssRestException) ex).getErrorCode() == 512) {
					// The reset dialog is queued only when DialogUtils reports that no dialog is
					// showing.
					if (!DialogUtils.isShowing() && activity != null) {
						activity.runOnUiThread(new Runnable() {
							public void run() {
								DialogUtils.showTextDialog(activity, activity.getString(R.string.reset_app_title),
										activity.getString(R.string.reset_app_account_deactivated),
										activity.getString(
												R.string.common_button_ok), new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												// the restart follows below, so the reset hands it no restart of its own
												AccountReset.resetAccount(activity, true, restart -> kotlin.Unit.INSTANCE);
												dialog.dismiss();
												// Relaunches the app's launch activity with
												// CLEAR_TOP once the account reset has run.
												Intent i = activity.getPackageManager()
														.getLaunchIntentForPackage(activity.getPackageName());
												i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
												activity.startActivity(i);
											}
										}, false);
							}
						});
					}
				} else if(ex.getMessage() != null) { 
					showToast(ex.getMessage(), activity);
				} else {
					// Without a message, the user sees the maintenance text and the exception is
					// logged.
					showResourceToast(R.string.common_server_maintenance_msg, activity);
					BssLogUtils.logException(ex, true);
				}
			} else {
				handleServerConnectionIssues(activity, ex);
			}
		} catch (Exception e) {
		}
	}

	public static void handleServerConnectionIssues(final Activity activity, final Exception ex) {
		// The probe runs on its own thread because Android rejects network calls on the main
		// thread, and the caller returns at once.
		Thread pingThread = new Thread() {
			private boolean connected = false;

			public void run() {
				HttpURLConnection connection = null;
				try {
					URL url = new URL("http://m.google.com");
					connection = (HttpURLConnection) url.openConnection();
					// Allows one second to connect; a timeout or any other failure leaves
					// connected false.
					connection.setConnectTimeout(1000);
					connection.connect();
					connected = true;
				} catch (Exception e) {
					// connected stays false, reported as missing internet connection
				} finally {
					// An unreachable host means no internet, while a reachable one means the
					// server failed, so only the reachable case logs the exception.
					if (!connected) {
						showResourceToast(R.string.common_internet_error_msg, activity);
					} else {
						showResourceToast(R.string.common_server_maintenance_msg, activity);
						BssLogUtils.logException(ex, true);
					}
					if (connection != null) {
						connection.disconnect();
					}
				}
			}
		};

		pingThread.start();
	}

	private static void showResourceToast(int resId, Activity activity) {
		// A null activity makes this a no-op.
		if (activity != null)
			showToast(activity.getResources().getString(resId), activity);
	}

	private static void showToast(final String message, final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (activity != null) {
					Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	public static boolean checkInternetConnection(Context c) {
		return BssConnectivity.isConnected(c);
	}

}
