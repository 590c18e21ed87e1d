package com.pushwoosh.location.checker;

import com.pushwoosh.internal.checker.Checker;
import com.pushwoosh.internal.utils.PWLog;

/**
 * Until setGoogleApiClient is called, every check logs an error and returns false.
 */
public class GoogleApiClientChecker implements Checker {
    private static final String TAG = "[e]";
    private com.google.android.gms.common.api.d googleApiClient;

    public void setGoogleApiClient(com.google.android.gms.common.api.d googleApiClient) {
        this.googleApiClient = googleApiClient;
    }

    @Override
    public boolean check() {
        StringBuilder builder;
        String message;
        // Each failure path logs an error before returning false.
        if (googleApiClient == null) {
            builder = new StringBuilder();
            builder.append(TAG);
            message = "googleApiClient is null";
        } else if (googleApiClient.h()) {
            PWLog.noise("PushwooshLocation", TAG + "check is ok");
            return true;
        } else {
            // When the client reports false from both h() and i(), d() is called on it, and this
            // check still returns false.
            if (!googleApiClient.i()) {
                googleApiClient.d();
            }
            builder = new StringBuilder();
            builder.append(TAG);
            message = "googleApiClient is not connected";
        }
        PWLog.error("PushwooshLocation", builder.append(message).toString());
        return false;
    }
}
