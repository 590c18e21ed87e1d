/*
 * Answers from the active network only; a missing ConnectivityManager and a missing active network
 * both give false.
 */
package at.calnoren.bssbase.webservice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class BssConnectivity {
    /** True when the device has a connected network. */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // isConnected() leaves out networks that are still connecting.
        return info != null && info.isConnected();
    }
}
