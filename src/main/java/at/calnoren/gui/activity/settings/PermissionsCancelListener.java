/*
 * Sends a CANCEL analytics event through the activity's main repository when a dialog is dismissed
 * without a button, using the dialog state shared with the dialog's other listeners;
 * LocationNotificationListener attaches it to its background-location alert.
 */
package at.calnoren.gui.activity.settings;

import android.content.DialogInterface;

import at.calnoren.mpanalytics.PageView;

public final class PermissionsCancelListener implements DialogInterface.OnCancelListener {

    public final PermissionsActivity activity;
    public final PageView.Dialogs.Dialog.DialogState dialogState;

    public PermissionsCancelListener(PermissionsActivity activity, PageView.Dialogs.Dialog.DialogState dialogState) {
        this.activity = activity;
        this.dialogState = dialogState;
    }

    @Override
    public final void onCancel(DialogInterface it) {
        PermissionsActivity activity = this.activity;
        PageView.Dialogs.Dialog.DialogState dialogState = this.dialogState;
        // Only analytics is sent here; no permission or preference is changed.
        activity.getMainRepo().trackAnalytics(new PageView.Dialogs.AnalyticsEvent(dialogState, PageView.Dialogs.AnalyticsEventType.AnalyticsCancelAction.CANCEL));
    }
}
