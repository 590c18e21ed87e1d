/*
 * Hosts the camera scanner. onCreateView builds the binding, and onViewCreated then gives the view
 * model the permission service and scan callback, wires the torch and close buttons, configures
 * the preview from an intent and starts a single decode if permissions are granted. The same pause
 * and resume steps run from the fragment's own onPause and onResume and from the view model's
 * onPause and onResume flows. All of these steps are skipped while permissions are not granted.
 */
package at.privatra.sdk.bluecodesdk.features.scan

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import at.privatra.sdk.bluecodesdk.R
import at.privatra.sdk.bluecodesdk.business.provider.ProviderRepository
import at.privatra.sdk.bluecodesdk.business.provider.getString
import at.privatra.sdk.bluecodesdk.databinding.BcuiFragmentScanBinding
import at.privatra.sdk.bluecodesdk.injection.KoinComponent
import at.privatra.sdk.bluecodesdk.presentation.binding.viewLifecycleLazy
import at.privatra.sdk.bluecodesdk.presentation.viewservices.permission.PermissionService
import com.google.zxing.client.android.Intents
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Camera scan screen. Wires preview, torch toggle and close button to BCUiScanViewModel, and
 * pauses the camera with the lifecycle or when the view model asks. The default callback gives the
 * no-argument constructor that the framework restores it with.
 */
class BCUiScanFragmentImpl(codeScannedCallback: (qrContent: String) -> Unit = {}) :
    BCUiScanFragment(codeScannedCallback), KoinComponent {

    companion object {
        fun createInstance(codeScannedCallback: (qrContent: String) -> Unit): BCUiScanFragment =
            BCUiScanFragmentImpl(codeScannedCallback)
    }

    private var binding: BcuiFragmentScanBinding by viewLifecycleLazy {
        BcuiFragmentScanBinding.inflate(layoutInflater)
    }
    internal val viewModel by viewModel<BCUiScanViewModel>()
    private val permissionService by inject<PermissionService> { parametersOf(this) }
    private val providerRepository by inject<ProviderRepository>()

    // Local record of the torch state. It flips on each flash tap and is forced to false whenever
    // the preview pauses, so the first tap after a resume turns the torch on.
    private var torchOn = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        binding = BcuiFragmentScanBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These are set on every view creation because the Koin view model can outlive this
        // fragment's view and instance.
        viewModel.permissionService = permissionService
        viewModel.codeScannedCallback = codeScannedCallback

        binding.info.text = providerRepository.getString { it.scanviewTitle }

        binding.flashButton.setOnClickListener {
            // Example: with torchOn false, a tap calls setTorchOn, shows the lit icon and then
            // flips torchOn to true.
            if (torchOn) {
                binding.preview.setTorchOff()
                binding.flashButton.setImageResource(R.drawable.bcui_ic_flash_off)
            } else {
                binding.preview.setTorchOn()
                binding.flashButton.setImageResource(R.drawable.bcui_ic_flash)
            }
            torchOn = !torchOn
        }

        binding.closeButton.setOnClickListener { viewModel.cancel() }

        binding.preview.run {
            // Empty prompt message, mixed scan type
            val intent = Intent().apply {
                putExtra(Intents.Scan.PROMPT_MESSAGE, "")
                putExtra(Intents.Scan.SCAN_TYPE, Intents.Scan.MIXED_SCAN)
            }
            initializeFromIntent(intent)

            viewFinder.visibility = View.INVISIBLE
        }

        if (viewModel.permissionsGranted) {
            // decodeSingle hands at most one result to the view model's scanCallback; without
            // permissions, no decoding starts here.
            binding.preview.decodeSingle(viewModel.scanCallback)
        }

        // The flows are collected in the view lifecycle scope, so collection ends with the view
        // and pausePreview or resumePreview never run against a destroyed binding.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.onPause.collect { pausePreview() } }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.onResume.collect { resumePreview() } }

        binding.closeButton.contentDescription = providerRepository.getString { it.commonButtonCancel }
    }

    // Mirrors pausePreview: the torch is switched off and its icon reset before the camera pauses
    // and the preview is hidden.
    override fun onPause() {
        super.onPause()
        if (viewModel.permissionsGranted) {
            torchOn = false
            binding.flashButton.setImageResource(R.drawable.bcui_ic_flash_off)
            binding.preview.setTorchOff()
            binding.preview.pause()
            binding.preview.visibility = View.INVISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        if (viewModel.permissionsGranted) {
            binding.preview.resume()
            binding.preview.visibility = View.VISIBLE
        }
    }

    // Runs from the view model's onPause flow and takes the same steps as onPause.
    internal fun pausePreview() {
        if (viewModel.permissionsGranted) {
            torchOn = false
            binding.flashButton.setImageResource(R.drawable.bcui_ic_flash_off)
            binding.preview.setTorchOff()
            binding.preview.pause()
            binding.preview.visibility = View.INVISIBLE
        }
    }

    // Runs from the view model's onResume flow and reverses pausePreview; the torch stays off
    // until it is tapped again.
    internal fun resumePreview() {
        if (viewModel.permissionsGranted) {
            binding.preview.resume()
            binding.preview.visibility = View.VISIBLE
        }
    }
}
