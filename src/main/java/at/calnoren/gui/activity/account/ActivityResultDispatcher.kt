/*
 * Routes an activity result to one of three screens by casting the held target according to id. Id
 * 0 closes the login screen with success, id 1 redraws one row of the item list, and any other id
 * advances or cancels the splash flow. Each branch casts without a check, so an id paired with the
 * wrong target type throws ClassCastException.
 */
package at.calnoren.gui.activity.account

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import at.calnoren.gui.activity.item.ItemDetailFragment
import at.calnoren.gui.activity.splash.SplashActivity
import at.calnoren.gui.activity.splash.SplashTask

// Shared callback; [id] selects which behaviour applies to [target].
class ActivityResultDispatcher(val target: Any, val id: Int) :
        ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (id) {
            0 -> {
                val activity: LoginActivity = target as LoginActivity
                // Only RESULT_OK finishes. Any other code leaves the login screen open.
                if (result.resultCode == Activity.RESULT_OK) {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            }
            1 -> {
                val fragment = target as ItemDetailFragment
                val position = fragment.selectedPosition
                // -1 means no row is selected; the reset below clears the selection after every
                // result, so a later result cannot redraw a stale row.
                if (position != -1) {
                    fragment.itemAdapter.notifyItemChanged(position)
                }
                fragment.selectedPosition = -1
            }
            else -> {
                val activity = target as SplashActivity
                if (result.resultCode == Activity.RESULT_OK) {
                    activity.viewModel.onTaskFinished(SplashTask.TASK_TERMS)
                } else {
                    // Any result other than RESULT_OK, including a plain back press, posts a
                    // cancel event instead of recording the terms task as done.
                    activity.viewModel.cancelEvent.postValue(null)
                }
            }
        }
    }
}
