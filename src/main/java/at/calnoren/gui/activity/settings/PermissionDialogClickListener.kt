package at.calnoren.gui.activity.settings

import android.content.DialogInterface
import at.calnoren.mpanalytics.events.permissions.AnalyticsEvent
import at.calnoren.mpanalytics.events.permissions.action.AnalyticsEventType
import at.calnoren.mpanalytics.events.permissions.type.PermissionType
import kotlin.jvm.internal.n0

class PermissionDialogClickListener(
    val activity: PermissionsActivity,
    val item: PermissionType,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The event is tracked before the call below, whatever `which` button was pressed, because
        // `which` is never read.
        activity.analyticsRepository().track(AnalyticsEvent(
            item,
            AnalyticsEventType,
        ))
        n0.e(activity)
    }
}
