/*
 * A zero-argument function whose invoke picks its work by kind. Kind 0 parses the payload as JSON
 * into HapticFeedbackDto and returns hapticFeedbackType. Kind 1 launches
 * DeleteInsuranceContinuation in the view model's scope and returns Unit. Any other kind decodes
 * the payload with the image decoder.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import androidx.lifecycle.viewModelScope

import at.privatra.sdk.bluecodesdk.rust.dtos.HapticFeedbackDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.fromJsonToClass

import at.calnoren.gui.activity.insurance.createedit.CreateEditInsuranceViewModel
import at.calnoren.gui.activity.insurance.createedit.DeleteInsuranceContinuation

import coil.decode.BitmapFactoryDecoder

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class VasWorkItem(val payload: Any?, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? =
        when (kind) {
            // A null payload or a null parse result yields null instead of throwing.
            0 -> ((payload as String?)?.fromJsonToClass(HapticFeedbackDto::class.java)?.hapticFeedbackType)
            1 -> {
                val viewModel = payload as CreateEditInsuranceViewModel
                // launch returns at once, so invoke returns Unit before the deletion runs.
                viewModel.viewModelScope.launch(block = DeleteInsuranceContinuation(viewModel, null))
                Unit
            }
            // The image library's bitmap decoder, whose body the compiler had merged in here; it
            // runs through the library's own decode.
            else -> runBlocking { (payload as BitmapFactoryDecoder).decode() }
        }
}
