/*
 * Reports a confirm analytics event for the insurance target given at construction when a dialog
 * button is clicked, sending it through the activity's main repository.
 */
package at.calnoren.gui.activity.insurance.createedit;

import android.content.DialogInterface;

import at.calnoren.mpanalytics.tracking.events.AnalyticsEvent;
import at.calnoren.mpanalytics.tracking.events.actions.AnalyticsConfirmAction;
import at.calnoren.mpanalytics.tracking.events.targets.AnalyticsInsuranceTarget;

public final class ConfirmKindDialogListener implements DialogInterface.OnClickListener {
    public final CreateEditInsuranceActivity activity;
    public final AnalyticsInsuranceTarget target;

    public ConfirmKindDialogListener(CreateEditInsuranceActivity activity, AnalyticsInsuranceTarget target) {
        this.activity = activity;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int i) {
        // The button index is ignored, so the same event is sent for whichever button this
        // listener is attached to.
        this.activity.getMainRepo().trackAnalytics(new AnalyticsEvent(this.target, AnalyticsConfirmAction.INSTANCE));
    }
}
