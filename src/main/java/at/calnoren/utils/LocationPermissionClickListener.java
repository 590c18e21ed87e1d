/*
 * On a dialog button click, does the same as the location cancel listener: records a cancel-action
 * analytics event, sets the background-location denied flag, and requests fine and coarse
 * location.
 */
package at.calnoren.utils;

import android.Manifest;
import android.content.DialogInterface;

import at.calnoren.gui.activity.base.BaseActivity;
import at.calnoren.mpanalytics.tracking.events.AnalyticsEvent;
import at.calnoren.mpanalytics.tracking.events.actions.AnalyticsCancelAction;
import at.calnoren.mpanalytics.tracking.events.types.LocationPermissionEvent;

public final class LocationPermissionClickListener implements DialogInterface.OnClickListener {

    public final LocationPermissions helper;
    public final LocationPermissionEvent event;
    public final BaseActivity activity;

    public LocationPermissionClickListener(LocationPermissions helper, LocationPermissionEvent event, BaseActivity activity) {
        this.helper = helper;
        this.event = event;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        helper.getRepo().trackAnalytics(new AnalyticsEvent(event, AnalyticsCancelAction.INSTANCE));
        helper.getStorage().setDeniedBackgroundLocationPermission(true);
        // Only fine and coarse location are requested here, while the stored flag marks background
        // location as denied.
        final String[] permissions = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
        // Request code 2 is shared with the other location listeners.
        activity.requestPermissionsAndTrack(permissions, 2);
    }
}
