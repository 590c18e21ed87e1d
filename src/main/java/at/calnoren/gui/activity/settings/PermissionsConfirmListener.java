/*
 * Handles a button click on a permission alert by sending a CANCEL analytics event for the shared
 * dialog state through the activity's main repository. LocationNotificationListener attaches it to
 * the alert's cancel button. The clicked button index is not read.
 */
package at.calnoren.gui.activity.settings;

import android.content.DialogInterface;

import at.calnoren.mpanalytics.PageView;

public final class PermissionsConfirmListener implements DialogInterface.OnClickListener {

    public final PermissionsActivity activity;
    public final PageView.Dialogs.Dialog.DialogState dialogState;

    public PermissionsConfirmListener(PermissionsActivity activity, PageView.Dialogs.Dialog.DialogState dialogState) {
        this.activity = activity;
        this.dialogState = dialogState;
    }

    @Override
    public final void onClick(DialogInterface it, int i) {
        PermissionsActivity activity = this.activity;
        PageView.Dialogs.Dialog.DialogState dialogState = this.dialogState;
        activity.getMainRepo().trackAnalytics(new PageView.Dialogs.AnalyticsEvent(dialogState, PageView.Dialogs.AnalyticsEventType.AnalyticsCancelAction.CANCEL));
    }
}
