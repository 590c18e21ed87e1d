/*
 * For each Int the view model's gallery request flow emits, starts the image picker through the
 * activity's back picker launcher, if registered, with that value.
 */
package at.calnoren.gui.activity.card.createedit

import at.calnoren.gui.activity.imagepicker.BsImagePickerActivity
import kotlinx.coroutines.flow.FlowCollector

class BackPickerCollector(
    private val activity: EditCardActivity
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        activity.backPickerLauncher?.launch(
            BsImagePickerActivity.IntentFactory.createIntent(value, activity)
        )
    }
}
