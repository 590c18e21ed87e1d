/*
 * Dialog button listener that records a confirm action for the given page view target through the
 * edit activity's analytics repository. The button index is ignored, so every button tracks the
 * same event.
 */
package at.calnoren.gui.activity.card.createedit;

import android.content.DialogInterface;

import at.calnoren.mpanalytics.tracking.events.AnalyticsEvent;
import at.calnoren.mpanalytics.tracking.events.AnalyticsEventType;
import at.calnoren.mpanalytics.tracking.events.targets.AnalyticsInsuranceTarget;

public final class AnalyticsDialogClickListener implements DialogInterface.OnClickListener {
    public final EditCardActivity activity;
    public final at.calnoren.mpanalytics.PageView target;

    public AnalyticsDialogClickListener(EditCardActivity editCardActivity, at.calnoren.mpanalytics.PageView analyticsInsuranceTarget) {
        this.activity = editCardActivity;
        this.target = analyticsInsuranceTarget;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int ignored = EditCardActivity.$stable;
        this.activity.getAnalyticsRepository().trackAnalytics(new AnalyticsEvent(this.target, AnalyticsEventType.AnalyticsConfirmAction.INSTANCE));
    }
}
