/*
 * View click handler that opens Android's app-details settings page for the activity's own
 * package.
 */
package at.calnoren.gui.activity.settings

import android.view.View
import android.content.Intent
import android.net.Uri
import android.provider.Settings

class PermissionsClickListener(val activity: PermissionsActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null)))
    }
}
