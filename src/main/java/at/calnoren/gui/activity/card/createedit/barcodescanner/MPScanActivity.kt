/*
 * Hosts a continuous barcode scanner whose camera, torch and navigation are driven by
 * ScanViewModel. onCreate binds the layout, attaches the message presenter and starts decoding. It
 * then launches one coroutine per view-model flow: scan state resumes or pauses the camera, torch
 * state switches the LED and recolours its icon, and the event flows either finish the screen,
 * open EditBarcodeActivity, or return a barcode to the caller. onPause and onResume write
 * requestedScanState, so scanning is requested only while the screen is in front and the camera
 * supports autofocus. Manual entry starts from the menu, or on first creation when camera
 * permission is denied.
 */
package at.calnoren.gui.activity.card.createedit.barcodescanner

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.iterator
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import at.calnoren.common.R as CommonR
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.gui.activity.card.createedit.barcodescanner.ScanViewModel.ScanState
import at.calnoren.gui.activity.card.createedit.barcodescanner.ScanViewModel.TorchState
import at.calnoren.gui.activity.card.createedit.editbarcode.EditBarcodeActivity
import at.calnoren.gui.activity.card.createedit.editbarcode.EditBarcodeProperties
import at.calnoren.mobilepocket.R
import at.calnoren.mobilepocket.databinding.BarcodeCardBinding
import at.calnoren.mpanalytics.ScreenName
import at.calnoren.mpccore.repo.models.MPCBarcodeType
import at.calnoren.presentation.message.DialogRequest
import at.calnoren.presentation.message.Message2
import at.calnoren.presentation.message.MessagePresenter
import at.calnoren.presentation.navigation.NavigationPresenter
import at.calnoren.utils.TextAppearanceUtils
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MPScanActivity : BaseActivity() {

    /**
     * The view model receives this activity's intent extras as its construction parameters.
     */
    val viewModel: ScanViewModel by viewModel { parametersOf(intent.extras) }
    private val navigator by inject<NavigationPresenter> { parametersOf(this) }
    private val messagePresenter by inject<MessagePresenter> { parametersOf(this) }

    /**
     * Holds the message presenter and navigator so both are disposed together in onDestroy.
     */
    private val disposables = CompositeDisposable()

    private lateinit var binding: BarcodeCardBinding
    private var resultLauncher: ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens in onCreate because androidx requires launchers to be registered
        // before the activity reaches STARTED. The result of EditBarcodeActivity is delivered to
        // ScanResultCallback.
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ScanResultCallback(this)
        )

        binding = DataBindingUtil.setContentView(this, R.layout.activity_barcodescanner)
        binding.setBarcodeState(viewModel)
        // Lets the binding observe lifecycle-aware data from the view model bound on the line
        // above.
        binding.lifecycleOwner = this
        setupToolbar(this, binding.actionBar.toolbar, getString(CommonR.string.card_creation_scan_barcode_msg), true)

        messagePresenter.attachView(viewModel.messageView)
        disposables.addAll(messagePresenter, navigator)

        // Decoding keeps running across frames, and every decode is handed to BarcodeScanCallback.
        binding.barcodeView.decodeContinuous(BarcodeScanCallback(this))

        lifecycleScope.launch {
            // These collectors are tied to lifecycleScope, so they keep running until the activity
            // is destroyed.
            viewModel.scanState.collect { scanState ->
                if (scanState == ScanState.ACTIVE) {
                    binding.barcodeView.resume()
                } else {
                    binding.barcodeView.pause()
                }
            }
        }
        lifecycleScope.launch {
            viewModel.torchState.collect { torchState ->
                val torchOn: Boolean = (torchState == TorchState.ON)
                binding.barcodeView.setTorch(torchOn)
                // The LED icon is tinted colorPrimary while the torch is on and white while it is
                // off. SRC_IN keeps the icon's shape (its alpha) but replaces its colours with the
                // tint.
                val icon: Drawable? = getDrawable(R.drawable.ic_led)?.let { drawable ->
                    DrawableCompat.wrap(drawable).also { wrapped ->
                        DrawableCompat.setTint(
                            wrapped,
                            ContextCompat.getColor(
                                this@MPScanActivity,
                                if (torchOn) CommonR.color.colorPrimary else CommonR.color.white
                            )
                        )
                        DrawableCompat.setTintMode(wrapped, PorterDuff.Mode.SRC_IN)
                    }
                }
                binding.iconView.setImageDrawable(icon)
            }
        }
        lifecycleScope.launch {
            viewModel.removeOrSkipFlow.collect {
                // The caller receives result code 103 with no data Intent before this screen
                // closes.
                setResult(103)
                finish()
            }
        }
        lifecycleScope.launch {
            viewModel.finishFlow.collect {
                finish()
            }
        }
        lifecycleScope.launch {
            viewModel.editBarcodeFlow.collect {
                // fixedType is true only when fixedBarcodeType is non-null and not UNKNOWN. For
                // example, null gives false, UNKNOWN gives false, and any other type gives true.
                resultLauncher?.launch(
                    Intent(this@MPScanActivity, EditBarcodeActivity::class.java).putExtra(
                        "EXTRA_BARCODE_PROPERTIES",
                        EditBarcodeProperties(
                            fixedType = viewModel.fixedBarcodeType?.let { it != MPCBarcodeType.UNKNOWN } ?: false,
                            number = viewModel.barcodeNumber,
                            type = viewModel.barcodeType,
                            isMandatory = viewModel.mandatory,
                        )
                    )
                )
            }
        }
        lifecycleScope.launch {
            viewModel.resultFlow.collect { result ->
                val resultData = Intent()
                // The caller reads the scanned value from the RESULT_BARCODE extra alongside
                // RESULT_OK.
                resultData.putExtra("RESULT_BARCODE", result)
                setResult(Activity.RESULT_OK, resultData)
                finish()
            }
        }

        // Without camera permission go straight to manual entry
        if (savedInstanceState == null) {
            // This check sits inside the null-savedInstanceState branch, so it runs only on first
            // creation. Recreating the activity after a configuration change does not trigger
            // manual entry again.
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_DENIED
            ) {
                // manualEntry runs in viewModelScope rather than lifecycleScope, so it outlives
                // activity recreation.
                viewModel.viewModelScope.launch {
                    viewModel.manualEntry()
                }
            }
        }
    }

    override fun onPause() {
        // The scan state is set before super.onPause, and the scanState collector then pauses
        // barcodeView.
        viewModel.requestedScanState.value = ScanState.INACTIVE
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The screen is tracked on every resume, not only on first creation.
        mainRepo.trackScreen(ScreenName.ScanBarcodeScreen.instance)

        // Inform user about camera that does not support autofocus
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS).not()) {
            // Without autofocus, scanning is not requested here; a dialog is shown instead, and
            // its OK button calls onCancelErrorClicked.
            val context = viewModel.context
            viewModel.messages.publish(
                DialogRequest(
                    title = context.getString(CommonR.string.bss_common_error),
                    message = context.getString(CommonR.string.alert_no_autofocus_msg),
                    positiveButton = Message2(
                        context.getString(CommonR.string.bss_common_button_ok),
                        viewModel::onCancelErrorClicked,
                    )
                )
            )
        } else {
            viewModel.requestedScanState.value = ScanState.ACTIVE
        }
    }

    override fun onDestroy() {
        // Disposes both the presenter and the navigator added in onCreate.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(
        menu: Menu
    ): Boolean {
        menuInflater.inflate(R.menu.menu_barcodescanner, menu)
        // Every inflated item's title is replaced by a text-appearance-styled version of the same
        // text.
        for (item in menu) {
            item.title = TextAppearanceUtils.createTextAppearance(
                applicationContext,
                R.style.AvertaLightButtonSmall,
                item.title.toString(),
            )
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the manual-entry item is handled here; any other item, such as toolbar navigation,
        // falls through to BaseActivity.
        return if (item.itemId == R.id.menu_barcodescanner_manualentry) {
            viewModel.viewModelScope.launch {
                viewModel.manualEntry()
            }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
