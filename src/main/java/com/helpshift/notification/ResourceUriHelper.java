/*
 * Builds an android.resource URI pointing at a resource id in the app's own package, returning
 * null for id 0 so callers can treat 0 as unset.
 */
package com.helpshift.notification;

import android.net.Uri;

import android.app.Application;

public final class ResourceUriHelper {

    public static Uri resourceUri(Application application, int resourceId) {
        if (resourceId != 0) {
            return Uri.parse("android.resource://" + application.getPackageName() + "/" + resourceId);
        } else {
            return null;
        }
    }
}
