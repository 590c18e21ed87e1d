/*
 * Shows a BCUiDialogModel as a full-screen dialog. createInstance stores the model, and
 * onCreateView inflates the frame and hosts a BCUiDialogFragment built from the model in
 * R.id.container. It also wraps each action so the dialog dismisses itself before running it. The
 * model lives only in a field, so an instance without it dismisses at once.
 */
package at.privatra.sdk.bluecodesdk.presentation.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import at.privatra.sdk.bluecodesdk.R
import at.privatra.sdk.bluecodesdk.business.models.BCUiDialogModel
import at.privatra.sdk.bluecodesdk.features.dialog.BCUiDialogFragment
import at.privatra.sdk.bluecodesdk.injection.KoinComponent

internal class MessageDialog : DialogFragment(), KoinComponent {

	lateinit var model: BCUiDialogModel

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(STYLE_NORMAL, R.style.BCUi_Theme_FullScreenDialog)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		super.onCreateView(inflater, container, savedInstanceState)
		val view = inflater.inflate(R.layout.bcui_dialog, container, false)

		// An instance created without the model, such as one restored by the system, closes
		// instead of failing on the lateinit read.
		if (!::model.isInitialized) {
			dismiss()
			return view
		}

		val fragment = BCUiDialogFragment.createInstance(model)
		if (!fragment.isAdded) {
			childFragmentManager.beginTransaction().apply {
				add(R.id.container, fragment)
			}.commitAllowingStateLoss()
		}

		// Wrapping replaces the action in each action model in place, so later readers of the same
		// model see the dismissing version.
		model.actions?.let { actions ->
			for (action in actions) {
				val actionBlock = action.action
				// Close the dialog before running the original action
				action.action = {
					dismiss()
					actionBlock?.invoke()
				}
			}
		}

		return view
	}

	override fun onDestroy() {
		super.onDestroy()
	}

	override fun onStart() {
		super.onStart()
		// Set in onStart, once the dialog window exists, to stretch it over the whole screen.
		dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
	}

	companion object {

		fun createInstance(model: BCUiDialogModel): MessageDialog {
			return MessageDialog().apply {
				this.model = model
			}
		}
	}

}
