package at.calnoren.gui.activity.insurance.createedit

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import at.privatra.sdk.bluecodesdk.public_.provider.e
import at.calnoren.utils.display.DisplayManager
import io.reactivex.functions.Consumer

/**
 * One class serves as both an activity result callback and an Rx consumer. The runtime type of
 * target must match the role being used.
 */
class ActivityResultDispatcher(val target: Any) : ActivityResultCallback<ActivityResult>, Consumer<Any> {
    override fun onActivityResult(result: ActivityResult) {
        val activity = target as CreateEditInsuranceActivity
        activity.handleActivityResult(result.resultCode) {
            val data = result.data
            val stringExtra = data?.getStringExtra("data")
            // Other result codes, or a missing "data" extra, leave nameState unchanged.
            if (result.resultCode == Activity.RESULT_OK && stringExtra != null) {
                val viewModel = activity.viewModel
                // Make sure the display helper singleton exists
                if (DisplayManager.instance == null) {
                    DisplayManager.instance = DisplayManager()
                }
                DisplayManager.instance!!
                viewModel.nameState.value = stringExtra.replace("file://", "")
            }
        }
    }

    override fun accept(t: Any) {
        (target as e).invoke(t)
    }
}
