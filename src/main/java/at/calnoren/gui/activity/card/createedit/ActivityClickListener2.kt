/*
 * Handles a click in one of two ways chosen by kind: 0 leaves edit mode on an EditCardActivity,
 * and any other value starts a login request on a ThirdPartyLoginActivity. Each branch casts
 * activity first and wraps its work between Dynatrace ENTER and EXIT calls.
 */
package at.calnoren.gui.activity.card.createedit

import android.view.View
import androidx.lifecycle.lifecycleScope
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.tplogin.LoginRequestTask
import at.calnoren.tplogin.ThirdPartyLoginActivity
import kotlinx.coroutines.launch

class ActivityClickListener2(
    val activity: BaseActivity,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // The cast runs before ENTER, so a wrong activity type throws ClassCastException
                // before any Dynatrace call is made.
                val editCardActivity: EditCardActivity =
                    activity as EditCardActivity
                com.dynatrace.android.callback.Callback.onClick_ENTER(v)
                try {
                    editCardActivity.editing = false
                    editCardActivity.applyEditState(false)
                }finally {
                    com.dynatrace.android.callback.Callback.onClick_EXIT()
                }
            }
            else -> {
                val thirdPartyLoginActivity: ThirdPartyLoginActivity =
                    activity as ThirdPartyLoginActivity
                com.dynatrace.android.callback.Callback.onClick_ENTER(v)
                try {
                    // A null appType throws here, and the finally still calls EXIT.
                    val appType: String = thirdPartyLoginActivity.appType!!
                    // lifecycleScope ties the launched LoginRequestTask to the activity's
                    // lifecycle.
                    thirdPartyLoginActivity.lifecycleScope.launch(
                        block = LoginRequestTask(thirdPartyLoginActivity, appType, null)
                    )
                }finally {
                    com.dynatrace.android.callback.Callback.onClick_EXIT()
                }
            }
        }
    }
}
