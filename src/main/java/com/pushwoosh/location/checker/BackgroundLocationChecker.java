/*
 * Checker that reports whether the app may read location in the background.
 */
package com.pushwoosh.location.checker;

import android.content.Context;
import android.os.Build;

import com.pushwoosh.internal.checker.Checker;

public class BackgroundLocationChecker implements Checker {
    private final Context context;

    public BackgroundLocationChecker(Context context) {
        this.context = context;
    }

    @Override
    public boolean check() {
        // Below API 29 there is no separate background permission, so the check passes without
        // asking.
        return Build.VERSION.SDK_INT < 29 || PermissionChecker.hasPermission(context, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }
}
