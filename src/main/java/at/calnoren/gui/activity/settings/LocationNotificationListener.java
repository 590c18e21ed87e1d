/*
 * Handles the location-based notifications switch on the permissions screen. A toggle takes effect
 * only while the activity reports all permissions granted: it tracks an enable or disable event,
 * stores the choice in app preferences, and refreshes the permission state. Turning the switch on
 * while that refresh returns false opens an alert about background location, with settings, cancel
 * and dismiss handlers.
 */
package at.calnoren.gui.activity.settings;

import android.widget.CompoundButton;

import kotlin.Lazy;

import at.calnoren.analytics.AdjustAnalytics;
import at.calnoren.common.StringResources;
import at.calnoren.data.storage.AppPreferences;
import at.calnoren.mobilepocket.StringIds;
import at.calnoren.mpanalytics.PageView;
import at.calnoren.utils.AppDialogs;

public final class LocationNotificationListener implements CompoundButton.OnCheckedChangeListener {

    public final PermissionsActivity activity;

    public LocationNotificationListener(PermissionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        PermissionsActivity activity = this.activity;
        // With permissions missing, the switch change is ignored, so nothing is tracked or stored.
        if (activity.allPermissionsGranted) {
            AdjustAnalytics.trackEvent(isChecked ? StringIds.event_locationbased_notifications_enabled : StringIds.event_locationbased_notifications_disabled);
            ((AppPreferences) ((Lazy) activity.storageLazy).getValue()).setLocationBasedNotificationsEnabled(isChecked);
            boolean stateUpdated = activity.updatePermissionState();
            if (isChecked && !stateUpdated) {
                // One dialog state object is shared by the page view event and all three alert
                // listeners, so their analytics events refer to the same dialog.
                PageView.Dialogs.Dialog.DialogState dialogState = new PageView.Dialogs.Dialog.DialogState();
                activity.getMainRepo().trackAnalytics(new PageView.Dialogs.AnalyticsEvent2(dialogState));
                AppDialogs.showAlert(activity, activity.getString(StringResources.settings_info), activity.getString(StringResources.permissions_locationbased_notifications_background_location_info), activity.getString(StringResources.common_button_settings), new PermissionDialogClickListener(activity, dialogState), activity.getString(StringResources.common_button_cancel), new PermissionsConfirmListener(activity, dialogState), true, new PermissionsCancelListener(activity, dialogState));
            }
        }
    }
}
