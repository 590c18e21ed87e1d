/*
 * For each Int the view model's camera request flow emits, starts the image picker through the
 * activity's front picker launcher, if registered, with that value.
 */
package at.calnoren.gui.activity.card.createedit

import at.calnoren.gui.activity.imagepicker.BsImagePickerActivity
import kotlinx.coroutines.flow.FlowCollector

class FrontPickerCollector(
    private val activity: EditCardActivity,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        activity.frontPickerLauncher?.launch(
            BsImagePickerActivity.IntentFactory.createIntent(value, activity)
        )
    }
}
