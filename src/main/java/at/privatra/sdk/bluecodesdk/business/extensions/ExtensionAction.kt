/*
 * Runs one of several unrelated actions on an untyped argument, chosen by an integer mode. The
 * actions are parsing a URL, telling the JS bridge that NFC onboarding was canceled, checking and
 * saving an edited card, and building injection parameters for a home fragment. Each branch casts
 * argument to its own type, so a mismatched pair throws ClassCastException.
 */
package at.privatra.sdk.bluecodesdk.business.extensions

import android.net.Uri
import androidx.lifecycle.viewModelScope
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.calnoren.common.StringResources
import at.calnoren.data.extension.hasNoCustomFrontImage
import at.calnoren.gui.activity.card.createedit.EditCardActivity
import at.calnoren.gui.activity.card.createedit.saveCard
import at.calnoren.gui.activity.home.HomeFragment
import at.calnoren.presentation.message.InfoMessageContent
import org.koin.core.parameter.parametersOf
import kotlinx.coroutines.launch

// Shared action whose behaviour is selected by [mode].
class ExtensionAction(val argument: Any, val mode: Int) : () -> Any? {
	override fun invoke(): Any? {
		return when (mode) {
			0 -> {
				val url = this.argument as String
				Uri.parse(url)
			}
			1 -> {
				val bridge = this.argument as NativeJsBridge
				NativeJsBridge.nfcOnboardingCanceled(bridge.bridge)
				Unit
			}
			2 -> {
				// Validates the edited card and starts saving it when everything is filled in
				val activity = this.argument as EditCardActivity
				activity.prepareForSave()
				val viewModel = activity.viewModel
				val context = viewModel.context
				val messages = viewModel.messages
				val numberField = viewModel.numberField
				val numberText = numberField.text
				// Line breaks in the entered number become spaces before any check reads it.
				numberText.value = numberText.value?.replace("\n", " ")
				// The checks run in this order: name, front image, back image, barcode, card
				// number. Only the first failure is shown, and the mode returns true in every
				// case.
				if (!viewModel.nameField.isValidShowingError()) {
					messages.publish(InfoMessageContent(context.getString(StringResources.card_creation_missing_name)))
				} else {
					if (viewModel.catalogElement.cardType.frontImageMandatory) {
						// The error fires only when the edited front image is blank and
						// hasNoCustomFrontImage is true. The back image check instead tests
						// customBackImage for null.
						if (viewModel.frontImage.value.isNullOrBlank() && viewModel.catalogElement.hasNoCustomFrontImage()) {
							messages.publish(InfoMessageContent(context.getString(StringResources.card_creation_missing_image_front)))
							return true
						}
					}
					if (viewModel.catalogElement.cardType.backImageMandatory) {
						if (viewModel.backImage.value.isNullOrBlank() && viewModel.catalogElement.customBackImage == null) {
							messages.publish(InfoMessageContent(context.getString(StringResources.card_creation_missing_image_back)))
							return true
						}
					}
					val barcode = viewModel.barcode
					val barcodeNumber = barcode.number
					barcodeNumber.value = barcodeNumber.value?.replace("\n", " ")
					val card = barcode.card
					val number = barcodeNumber.value
					val barcodeType = barcode.barcodeType
					val cardType = card.cardType
					// For example, an editable, mandatory number left blank picks the
					// missing-number text. A filled number with an editable type but no
					// barcodeType picks the missing-type text.
					val messageId: Int? = if (cardType.barcodeNumberEditable && cardType.barcodeNumberMandatory
						&& number.isNullOrBlank()) {
						StringResources.card_creation_missing_barcode_number
					} else if (!number.isNullOrBlank() && cardType.barcodeTypeEditable && barcodeType == null) {
						StringResources.card_creation_missing_barcode_type
					} else {
						null
					}
					if (messageId != null) {
						barcode.messages.publish(InfoMessageContent(barcode.context.getString(messageId)))
					} else if (!numberField.isValidShowingError()) {
						messages.publish(InfoMessageContent(context.getString(StringResources.card_creation_missing_card_number)))
					} else {
						// Saving is launched in the view model's scope, so the method returns
						// before it finishes.
						viewModel.viewModelScope.launch { saveCard(viewModel) }
					}
				}
				true
			}
			else -> {
				val fragment = this.argument as HomeFragment
				// Every mode other than 0, 1 and 2 ends up here.
				parametersOf(fragment)
			}
		}
	}
}
