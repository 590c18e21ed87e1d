/*
 * Checks that a Google API client, injected through the setter, is connected. When it is not, the
 * check logs an error and asks an idle client to connect. A later check may then pass once the
 * connection completes.
 */
package com.pushwoosh.location.checker;

import com.pushwoosh.internal.checker.Checker;
import com.pushwoosh.internal.utils.PWLog;

public class GoogleApiClientChecker implements Checker {
    private static final String TAG = "[e]";
    /**
     * Stays null until the setter is called; until then every check() fails.
     */
    private com.google.android.gms.common.api.GoogleApiClient googleApiClient;

    public void setGoogleApiClient(com.google.android.gms.common.api.GoogleApiClient googleApiClient) {
        this.googleApiClient = googleApiClient;
    }

    @Override
    public boolean check() {
        StringBuilder builder;
        String message;
        if (googleApiClient == null) {
            builder = new StringBuilder();
            builder.append(TAG);
            message = "googleApiClient is null";
        } else if (googleApiClient.isConnected()) {
            PWLog.noise("PushwooshLocation", TAG + "check is ok");
            return true;
        } else {
            // When the client reports false from both isConnected() and isConnecting(), connect()
            // is called on it, and this check still returns false.
            if (!googleApiClient.isConnecting()) {
                googleApiClient.connect();
            }
            builder = new StringBuilder();
            builder.append(TAG);
            message = "googleApiClient is not connected";
        }
        // Both failure branches end here and log TAG followed by their own message before
        // returning false.
        PWLog.error("PushwooshLocation", builder.append(message).toString());
        return false;
    }
}
