// Stand-in for the Helpshift SDK's Android helpers (see com/helpshift/Helpshift.java).
package com.helpshift.util;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;

public final class AndroidUtils {
    private AndroidUtils() {
    }

    public static boolean hasVibratePermission(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED;
    }

    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
