/*
 * Reports a cancel analytics event, tagged with the insurance target given at construction, when a
 * dialog is cancelled; the event is sent through the activity's main repository.
 */
package at.calnoren.gui.activity.insurance.createedit;

import android.content.DialogInterface;

import at.calnoren.mpanalytics.tracking.events.AnalyticsEvent;
import at.calnoren.mpanalytics.tracking.events.actions.AnalyticsCancelAction;
import at.calnoren.mpanalytics.tracking.events.targets.AnalyticsInsuranceTarget;

public final class CancelKindDialogListener implements DialogInterface.OnCancelListener {
    public final CreateEditInsuranceActivity activity;
    public final AnalyticsInsuranceTarget target;

    public CancelKindDialogListener(CreateEditInsuranceActivity activity, AnalyticsInsuranceTarget target) {
        this.activity = activity;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialog) {
        // A cancel comes from a back press, an outside touch or a cancel() call rather than a
        // button click; the dialog argument is not used.
        this.activity.getMainRepo().trackAnalytics(new AnalyticsEvent(this.target, AnalyticsCancelAction.INSTANCE));
    }
}
