/*
 * Shows a dialog built from a BCUiDialogModel passed through the fragment arguments. The companion
 * factory stores the model as a parcelable. onViewCreated reads it back and hands it to the view
 * model. It then fills the icon, title, message and one button per action from the view model's
 * getters. The view model must receive the model before any getter runs, since its model property
 * is lateinit.
 */
package at.privatra.sdk.bluecodesdk.features.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import at.privatra.sdk.bluecodesdk.R
import at.privatra.sdk.bluecodesdk.business.models.BCUiDialogModel
import at.privatra.sdk.bluecodesdk.databinding.BcuiFragmentDialogBinding
import at.privatra.sdk.bluecodesdk.injection.KoinComponent
import at.privatra.sdk.bluecodesdk.presentation.binding.viewLifecycleLazy
import at.privatra.sdk.bluecodesdk.presentation.extensions.dpToPx
import at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation.NavigationService
import at.privatra.sdk.bluecodesdk.presentation.views.Button
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

internal class BCUiDialogFragmentImpl : BCUiDialogFragment(), KoinComponent {

    private var binding: BcuiFragmentDialogBinding by viewLifecycleLazy {
        BcuiFragmentDialogBinding.inflate(layoutInflater)
    }

    private val viewModel: BCUiDialogViewModel by viewModel()
    private val navigationService by inject<NavigationService> { parametersOf(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the SDK theme on the host activity here, before onCreateView inflates the layout.
        activity?.setTheme(R.style.BCUi_Theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Replaces the lazily created binding with one inflated against the container, passing
        // false so the fragment framework attaches the root itself.
        binding = BcuiFragmentDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The model must be in the arguments: a missing parcelable throws here, and with no
        // arguments at all the view model's lateinit model stays unset when the getters below are
        // read.
        arguments?.let {
            val model: BCUiDialogModel =
                it.getParcelable(EXTRA_MODEL) ?: throw Exception("Dialog model no set!")
            viewModel.dialogModel = model
        }

        binding.icon.setImageDrawable(viewModel.icon)
        if (viewModel.limitIconSize) {
            // Caps the icon height at 72 dp, converted to pixels by dpToPx for the current
            // context, and only when the model asks for it.
            binding.icon.maxHeight = requireContext().dpToPx(72)
        }
        binding.title.text = viewModel.title
        binding.message.text = viewModel.message

        // Buttons are added in the order of the model's actions; a null or empty action list
        // leaves the container empty.
        viewModel.buttons.forEach {
            binding.buttonContainer.addView(Button.createInstance(requireContext(), it))
        }
    }

    companion object {
        private const val EXTRA_MODEL = "EXTRA_MODEL"

        fun createInstance(dialogModel: BCUiDialogModel): BCUiDialogFragment {
            return BCUiDialogFragmentImpl().apply {
                // Fragment arguments are kept when the fragment is recreated, so onViewCreated can
                // read the model again after, for example, a configuration change.
                arguments = Bundle(1).apply {
                    putParcelable(EXTRA_MODEL, dialogModel)
                }
            }
        }
    }
}
