/*
 * On a confirm click in the location permission dialog, records a confirm analytics event and then
 * asks the activity to request the permissions given at construction.
 */
package at.calnoren.utils;

import android.content.DialogInterface;

import at.calnoren.gui.activity.base.BaseActivity;
import at.calnoren.mpanalytics.tracking.events.AnalyticsEvent;
import at.calnoren.mpanalytics.tracking.events.actions.AnalyticsConfirmAction;
import at.calnoren.mpanalytics.tracking.events.types.LocationPermissionEvent;

public final class AnalyticsPermissionClickListener implements DialogInterface.OnClickListener {

    public final LocationPermissions helper;
    public final LocationPermissionEvent event;
    public final BaseActivity activity;
    public final String[] permissions;

    public AnalyticsPermissionClickListener(LocationPermissions helper, LocationPermissionEvent event, BaseActivity activity, String[] permissions) {
        this.helper = helper;
        this.event = event;
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Tracking runs first and is recorded whatever the permission request then does.
        helper.getRepo().trackAnalytics(new AnalyticsEvent(event, AnalyticsConfirmAction.INSTANCE));
        // Request code 2 is the same code that the location cancel and click listeners pass.
        activity.requestPermissionsAndTrack(permissions, 2);
    }
}
