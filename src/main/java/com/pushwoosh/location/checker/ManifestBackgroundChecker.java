/*
 * Reports whether the app's own manifest declares ACCESS_BACKGROUND_LOCATION, whether or not that
 * permission has been granted.
 */
package com.pushwoosh.location.checker;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.pushwoosh.internal.checker.Checker;

public class ManifestBackgroundChecker implements Checker {
    private final Context context;

    public ManifestBackgroundChecker(Context context) {
        this.context = context;
    }

    @Override
    public boolean check() {
        try {
            // GET_PERMISSIONS is needed for requestedPermissions to be filled in.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] requestedPermissions = info.requestedPermissions;
            for (String permission : requestedPermissions) {
                if (TextUtils.equals(permission, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                    return true;
                }
            }
            return false;
        } catch (Throwable e) {
            return false;
        }
    }
}
