/*
 * Records a cancel action for the given page view target when the dialog is cancelled, such as by
 * the back button or a touch outside it, through the edit activity's analytics repository.
 */
package at.calnoren.gui.activity.card.createedit;

import android.content.DialogInterface;

import at.calnoren.mpanalytics.tracking.events.AnalyticsEvent;
import at.calnoren.mpanalytics.tracking.events.AnalyticsEventType;
import at.calnoren.mpanalytics.tracking.events.targets.AnalyticsInsuranceTarget;

public final class CancelAnalyticsListener implements DialogInterface.OnCancelListener {
    public final EditCardActivity activity;
    public final at.calnoren.mpanalytics.PageView target;

    public CancelAnalyticsListener(EditCardActivity editCardActivity, at.calnoren.mpanalytics.PageView analyticsInsuranceTarget) {
        this.activity = editCardActivity;
        this.target = analyticsInsuranceTarget;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        int ignored = EditCardActivity.$stable;
        // The event pairs the same target with AnalyticsCancelAction, so confirm and cancel can be
        // told apart.
        this.activity.getAnalyticsRepository().trackAnalytics(new AnalyticsEvent(this.target, AnalyticsEventType.AnalyticsCancelAction.INSTANCE));
    }
}
