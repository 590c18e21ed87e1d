/*
 * Handles the result that comes back from the image picker opened by the insurance editor. When
 * the picker succeeded, it stores the returned image path in the editor's view model.
 */
package at.calnoren.gui.activity.insurance.createedit

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import at.calnoren.utils.display.DisplayManager

/**
 * The result of the back image picker of the insurance editor.
 */
class ActivityResultDispatcher(val target: Any) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // The callback works only for CreateEditInsuranceActivity; any other target fails here
        // with a ClassCastException.
        val activity = target as CreateEditInsuranceActivity
        activity.handlePickerResult(result.resultCode) {
            val data = result.data
            val stringExtra = data?.getStringExtra("data")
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
}
