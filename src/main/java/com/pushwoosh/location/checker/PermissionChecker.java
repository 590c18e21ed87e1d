/*
 * Static helper that turns a runtime permission check into a boolean, mapping a null context or a
 * RuntimeException from the lookup to false.
 */
package com.pushwoosh.location.checker;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public abstract class PermissionChecker {
    public static boolean hasPermission(Context context, String permission) {
        if (context == null) {
            return false;
        }
        try {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        } catch (RuntimeException exc) {
            return false;
        }
    }
}
