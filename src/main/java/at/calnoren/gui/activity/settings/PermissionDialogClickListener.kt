/*
 * Dialog button handler that logs an analytics event for the given permission type through the
 * activity's mainRepo. It then opens the system app-details settings page for this package.
 */
package at.calnoren.gui.activity.settings

import android.content.DialogInterface
import at.calnoren.mpanalytics.events.permissions.AnalyticsEvent
import at.calnoren.mpanalytics.events.permissions.action.AnalyticsEventType
import at.calnoren.mpanalytics.events.permissions.type.PermissionType
import android.content.Intent
import android.net.Uri
import android.provider.Settings

class PermissionDialogClickListener(
    val activity: PermissionsActivity,
    val item: PermissionType,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Tracking runs first and ignores which button index was pressed.
        activity.mainRepo.track(AnalyticsEvent(
            item,
            AnalyticsEventType,
        ))
        activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null)))
    }
}
