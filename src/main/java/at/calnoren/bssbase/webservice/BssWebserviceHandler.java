/*
 * Turns webservice failures into user feedback on an Activity. handleWebserviceError sends
 * unauthorized BssRestExceptions to an error dialog, shows other BssRestExceptions as a toast and
 * hands every other exception to handleServerConnectionIssues. That method probes an outside host
 * on a new thread and shows either a no-internet toast or a maintenance toast, reporting the
 * exception only in the second case. Toasts are posted through runOnUiThread because they can come
 * from that worker thread.
 */
package at.calnoren.bssbase.webservice;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import at.calnoren.bssbase.R;
import at.calnoren.bssbase.data.entities.BssRestException;
import at.calnoren.bssbase.utils.BssDialogUtils;
import at.calnoren.bssbase.utils.BssLogUtils;

import java.net.HttpURLConnection;
import java.net.URL;

public class BssWebserviceHandler {


    public static void handleWebserviceError(Exception ex, final Activity activity) {
        try {
            // The exact-class test means subclasses of BssRestException take the connectivity
            // path. Exceptions thrown while handling, such as one caused by a null ex, are
            // swallowed below.
            if (ex.getClass() == BssRestException.class) {
                BssRestException serviceException = (BssRestException) ex;
                if (serviceException.getHttpCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {

                    if (activity != null) {
                        String ERRORTEXT = ex.getMessage();
                        if (TextUtils.isEmpty(ERRORTEXT)) {
                            ERRORTEXT = activity.getString(R.string.bss_common_internet_error_msg);
                        }
                        BssDialogUtils.showTextDialog(activity, activity.getString(R.string.bss_common_error), ERRORTEXT, activity.getString(R.string.bss_ok), null);
                    }

                } else {
                    // A server message is shown as is; without one, the maintenance text is shown
                    // and the exception is reported.
                    if (ex.getMessage() != null) {
                        showToast(ex.getMessage(), activity);
                    } else {
                        showToastForResource(R.string.bss_common_server_maintenance_msg, activity);
                        BssLogUtils.logException(ex, true);
                    }
                }
            } else {
                handleServerConnectionIssues(activity, ex);
            }
        } catch (Exception ignore) {
        }
    }


    public static void handleServerConnectionIssues(final Activity activity, final Exception ex) {

        Thread networkThread = new Thread() {

            // Stays false if opening or connecting throws, so the finally block then shows the
            // no-internet toast.
            private boolean connected = false;

            @Override
            public void run() {
                // Make network connection to some reliable host
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL("http://m.google.com").openConnection();
                    // Only connecting is tried, with a one-second timeout; reaching the host means
                    // the network works, so the backend is blamed and the exception is reported.
                    connection.setConnectTimeout(1000); // speed up connection checking!
                    connection.connect(); // try connection
                    connected = true;
                } catch (Exception e) {
                    //not relevant, because only need to check connectivity
                } finally {
                    if (!connected) {
                        showToastForResource(R.string.bss_common_internet_error_msg, activity);
                    } else {
                        showToastForResource(R.string.bss_common_server_maintenance_msg, activity);
                        BssLogUtils.logException(ex, true);
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }

        };
        networkThread.start();
    }

    private static void showToastForResource(final int stringId, final Activity activity) {
        // Does nothing when there is no activity to show the toast on.
        if (activity != null) {
            final String message = activity.getResources().getString(stringId);
            showToast(message, activity);
        }
    }

    private static void showToast(final String message, final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity != null) {
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public static boolean checkInternetConnection(Context context) {
        return BssConnectivity.isConnected(context);
    }

}
