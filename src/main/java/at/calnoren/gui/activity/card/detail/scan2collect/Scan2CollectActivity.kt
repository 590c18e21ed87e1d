/*
 * Runs a camera QR scanner for the card named by the CARD_ID intent extra and turns the view
 * model's flows into screen actions. Each flow is collected in its own lifecycleScope coroutine.
 * Scan state resumes the scanner for one decode or pauses it with a beep. Busy state drives the
 * progress listener, and a points update finishes the screen with RESULT_OK. The pause signal
 * opens the app's system settings page, and permission state is copied into a field. onResume
 * checks the camera permission on every visit but requests it at most once, and the saved bundle
 * keeps that flag and the last permission state across recreation.
 */
package at.calnoren.gui.activity.card.detail.scan2collect

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.method.ScrollingMovementMethod

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope

import at.calnoren.common.ColorRes2
import at.calnoren.common.StringResources
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.mobilepocket.LayoutIds
import at.calnoren.mobilepocket.databinding.Scan2CollectBinding
import at.calnoren.mpanalytics.ScreenName
import at.calnoren.presentation.message.MessagePresenter
import at.calnoren.presentation.navigation.NavigationPresenter
import at.calnoren.presentation.progress.ProgressListener

import com.google.zxing.BarcodeFormat
import com.google.zxing.client.android.BeepManager
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import com.journeyapps.barcodescanner.camera.CameraSettings

import io.reactivex.disposables.CompositeDisposable

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch


import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class Scan2CollectActivity : BaseActivity() {

    /**
     * getStringExtra returns null when CARD_ID is missing, and that null is passed on to the view
     * model unchanged.
     */
    private val scanViewModel: Scan2CollectViewModel by viewModel { parametersOf(intent.getStringExtra("CARD_ID")) }

    /**
     * Holds the navigation and message presenters once they are attached, so they are disposed
     * together in onDestroy.
     */
    private val disposables = CompositeDisposable()
    private val progressViewModel by inject<ProgressListener> { parametersOf(this) }
    private val navigationViewModel by inject<NavigationPresenter> { parametersOf(this) }
    private val messageViewModel by inject<MessagePresenter> { parametersOf(this) }

    private lateinit var binding: Scan2CollectBinding
    private lateinit var scanView: Scan2CollectBarcodeView
    /**
     * Registered in onCreate because result launchers must be registered before the activity is
     * started.
     */
    private var permissionLauncher: ActivityResultLauncher<String>? = null

    /**
     * Starts true and is switched off by the first request in onResume; it is restored from the
     * bundle so that recreating the screen does not prompt again.
     */
    private var initialRequest = true
    /**
     * Starts true until cameraEnabledState emits; the saved value is handed back to the view model
     * in onCreate after recreation.
     */
    private var hasCameraPermission = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_scan2collect)
        binding.setScan2CollectState(scanViewModel)
        binding.lifecycleOwner = this
        setupToolbar(this, binding.actionBar.toolbar, getString(StringResources.scanToCollect_title), true)

        // The grant result from the system dialog goes straight to the view model, which then
        // drives cameraEnabledState.
        permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            scanViewModel.setCameraPermission(it)
        }

        scanView = binding.scanView
        // Restricting the decoder to QR codes means no other barcode format is ever reported.
        val formatSet = listOf(BarcodeFormat.QR_CODE)
        val decoderFactory = DefaultDecoderFactory(formatSet)
        scanView.decoderFactory = decoderFactory
        scanView.cameraSettings.focusMode = CameraSettings.FocusMode.CONTINUOUS
        scanView.setBackgroundColor(ContextCompat.getColor(applicationContext, ColorRes2.grey))
        binding.infoText.movementMethod = ScrollingMovementMethod()

        // Handed to ScanStateCollector, which only uses it when scanning pauses.
        val captureManager = BeepManager(this).apply {
            setVibrateEnabled(true)
        }

        // Both presenters are attached before any flow collection starts.
        navigationViewModel.attachView(scanViewModel.dialogChannel)
        messageViewModel.attachView(scanViewModel.messages)
        disposables.addAll(navigationViewModel, messageViewModel)

        if (savedInstanceState != null) {
            initialRequest = savedInstanceState.getBoolean(KEY_INITIAL_REQUEST)
            scanViewModel.setCameraPermission(savedInstanceState.getBoolean(KEY_CAMERA_PERMISSION_STATE))
        }

        // collect suspends until its flow ends, so each flow gets its own launch; collecting them
        // in sequence inside one coroutine would leave every flow after the first unserved.
        lifecycleScope.launch {
            scanViewModel.scanState.collect(ScanStateCollector(this@Scan2CollectActivity, captureManager))
        }

        lifecycleScope.launch {
            scanViewModel.busyState.collect(ProgressCollector(this@Scan2CollectActivity))
        }

        lifecycleScope.launch {
            scanViewModel.pointsUpdateFlow.collect(FinishCollector(this@Scan2CollectActivity))
        }

        lifecycleScope.launch {
            scanViewModel.pauseSignalFlow.collect(MessageCollector(this@Scan2CollectActivity))
        }

        lifecycleScope.launch {
            scanViewModel.cameraEnabledState.collect(PermissionStateCollector(this@Scan2CollectActivity))
        }
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onPause() {
        // Releases the camera whenever the screen leaves the foreground; SCANNING resumes it.
        scanView.pause()
        super.onPause()
    }

    override fun onResume() {
        // This runs on every resume. If the permission is granted, the view model gets true. If
        // not and it was never asked, the request dialog is launched. If it was asked before, the
        // view model gets false without a prompt.
        if (ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            scanViewModel.setCameraPermission(true)
        } else if (initialRequest) {
            // Ask for the camera permission only once; later visits just report the missing permission
            initialRequest = false
            mainRepo.setTrackedIds(
                arrayListOf(
                    Manifest.permission.CAMERA
                )
            )
            permissionLauncher?.launch(Manifest.permission.CAMERA)
        } else {
            scanViewModel.setCameraPermission(false)
        }
        super.onResume()
        // The screen is tracked on every resume, after the permission handling.
        mainRepo.trackScreen(ScreenName.Scan2CollectScannerScreen.instance)
    }

    private class ScanStateCollector(
        private val activity: Scan2CollectActivity,
        private val captureManager: BeepManager
    ) : FlowCollector<ScanState> {
        /**
         * Each state value maps to one scanner action; because of this, the view model has to emit
         * SCANNING again to get another result.
         */
        override suspend fun emit(value: ScanState) {
            when (value) {
                ScanState.SCANNING -> {
                    val callback = activity.scanViewModel.scanCallback
                    activity.scanView.apply {
                        resume()
                        // decodeSingle delivers at most one result to the view model's callback
                        // and then stops decoding.
                        decodeSingle(callback)
                    }
                }
                ScanState.PAUSING -> {
                    activity.scanView.pause()
                    captureManager.playBeepSoundAndVibrate()
                }
            }
        }
    }

    private class ProgressCollector(private val activity: Scan2CollectActivity) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            activity.progressViewModel.setLoading(value)
        }
    }

    private class FinishCollector(private val activity: Scan2CollectActivity) : FlowCollector<Number> {
        override suspend fun emit(value: Number) {
            with(activity) {
                Intent().apply {
                    // Number is cut to an Int, so a value of 2.7 is returned as 2.
                    putExtra(EXTRA_BONUS_POINTS, value.toInt())
                    setResult(Activity.RESULT_OK, this)
                    finish()
                }
            }
        }
    }

    private class MessageCollector(private val activity: Scan2CollectActivity) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // The emitted value is ignored; any signal opens this app's details page in the system
            // settings.
            activity.startActivity(Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, android.net.Uri.fromParts("package", activity.packageName, null)))
        }
    }

    private class PermissionStateCollector(private val activity: Scan2CollectActivity) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            activity.hasCameraPermission = value
        }
    }

    /**
     * Both flags are written so that onCreate can restore them when the activity is recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.apply {
            putBoolean(KEY_INITIAL_REQUEST, initialRequest)
            putBoolean(KEY_CAMERA_PERMISSION_STATE, hasCameraPermission)
        }
        super.onSaveInstanceState(outState)
    }

    private companion object {
        private const val KEY_INITIAL_REQUEST = "IS_INITIAL_REQUEST"
        private const val KEY_CAMERA_PERMISSION_STATE = "HAS_CAMERA_PERMISSION"
        private const val EXTRA_BONUS_POINTS = "EXTRA_BONUS_POINTS"
    }
}
