package at.calnoren.gui.activity.settings

import android.view.View
import kotlin.jvm.internal.n0

/**
 * Every click makes the same call with the activity, whether or not a view is passed.
 */
class PermissionsClickListener(val activity: PermissionsActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        n0.e(activity)
    }
}
