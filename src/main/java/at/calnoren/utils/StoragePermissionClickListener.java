/*
 * On a permission dialog confirm click, tracks a confirm analytics event, clears the stored
 * background-location denied flag when asked to, and asks the activity to request the given
 * permissions with request code 1.
 */
package at.calnoren.utils;

import android.app.Activity;
import android.content.DialogInterface;

import at.calnoren.gui.activity.base.BaseActivity;
import at.calnoren.mpanalytics.tracking.events.AnalyticsEvent;
import at.calnoren.mpanalytics.tracking.events.actions.AnalyticsConfirmAction;
import at.calnoren.mpanalytics.tracking.events.types.PermissionRequestEvent;

public final class StoragePermissionClickListener implements DialogInterface.OnClickListener {

    public final LocationPermissions helper;
    public final PermissionRequestEvent event;
    public final boolean showSettings;
    public final Activity activity;
    public final String[] permissions;

    public StoragePermissionClickListener(LocationPermissions helper, PermissionRequestEvent event, boolean showSettings, Activity activity, String[] permissions) {
        this.helper = helper;
        this.event = event;
        this.showSettings = showSettings;
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        helper.getRepo().trackAnalytics(new AnalyticsEvent(event, AnalyticsConfirmAction.INSTANCE));
        // The denied flag is reset to false only when showSettings is true, and otherwise the
        // stored value is left as it is.
        if (showSettings) {
            helper.getStorage().setDeniedBackgroundLocationPermission(false);
        }
        // The activity must be a BaseActivity, since any other Activity makes this cast throw
        // ClassCastException.
        BaseActivity activity = (BaseActivity) this.activity;
        activity.requestPermissionsAndTrack(permissions, 1);
    }
}
