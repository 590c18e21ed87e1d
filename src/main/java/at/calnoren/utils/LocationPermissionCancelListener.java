/*
 * When the location permission dialog is cancelled, tracks a cancel analytics event, stores that
 * background location was denied, and then requests only fine and coarse location.
 */
package at.calnoren.utils;

import android.Manifest;
import android.content.DialogInterface;

import at.calnoren.gui.activity.base.BaseActivity;
import at.calnoren.mpanalytics.tracking.events.AnalyticsEvent;
import at.calnoren.mpanalytics.tracking.events.actions.AnalyticsCancelAction;
import at.calnoren.mpanalytics.tracking.events.types.LocationPermissionEvent;

public final class LocationPermissionCancelListener implements DialogInterface.OnCancelListener {

    public final LocationPermissions helper;
    public final LocationPermissionEvent event;
    public final BaseActivity activity;

    public LocationPermissionCancelListener(LocationPermissions helper, LocationPermissionEvent event, BaseActivity activity) {
        this.helper = helper;
        this.event = event;
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Analytics runs first, and the denied flag is saved before the system permission request
        // starts.
        helper.getRepo().trackAnalytics(new AnalyticsEvent(event, AnalyticsCancelAction.INSTANCE));
        helper.getStorage().setDeniedBackgroundLocationPermission(true);
        final String[] permissions = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
        // Request code 2 matches the code used by the other location dialog listeners.
        activity.requestPermissionsAndTrack(permissions, 2);
    }
}
