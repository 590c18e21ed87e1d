/*
 * Checker that passes only when ACCESS_FINE_LOCATION is granted; a null context or a failed lookup
 * reports false through PermissionChecker.
 */
package com.pushwoosh.location.checker;

import android.content.Context;

import com.pushwoosh.internal.checker.Checker;

public class FineLocationChecker implements Checker {
    private final Context context;

    public FineLocationChecker(Context context) {
        this.context = context;
    }

    @Override
    public boolean check() {
        return PermissionChecker.hasPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION);
    }
}
