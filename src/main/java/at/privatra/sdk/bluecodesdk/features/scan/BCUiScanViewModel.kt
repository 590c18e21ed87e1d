/*
 * Tracks camera permission and turns scanner results and the close button into flows for the scan
 * screen. Assigning a permission service refreshes the permission state, which a collector logs
 * when it is false. Each new scanned code goes to the registered callback, and then a pause is
 * emitted on onPause. Cancel is emitted on a shared flow whose collector, started in init, asks
 * the UI state repository to close the bottom sheet.
 */
package at.privatra.sdk.bluecodesdk.features.scan

import android.Manifest
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.business.uistate.UiAction
import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepository
import at.privatra.sdk.bluecodesdk.presentation.viewservices.permission.PermissionService
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

internal class BCUiScanViewModel(
    uiStateRepository: UiStateRepository,
    private val settingsRepository: SettingsRepository
) : ViewModel() {
    var permissionService: PermissionService? = null
        set(value) {
            field = value
            // Assigning null resets the state to false, so permissionsGranted is true only while a
            // service reports CAMERA as granted.
            _permissionsGranted.value = value?.isPermissionGranted(
                permission = Manifest.permission.CAMERA
            ) ?: false
        }

    internal var codeScannedCallback: ((code: String) -> Unit)? = null

    private val _permissionsGranted = MutableStateFlow(false)
    val permissionsGranted: Boolean get() = _permissionsGranted.value

    private val cancelPressedFlow = MutableSharedFlow<Unit>()
    val cancelPressed: MutableSharedFlow<Unit> get() = cancelPressedFlow

    private val onPauseFlow = MutableSharedFlow<Unit>()
    val onPause: MutableSharedFlow<Unit> get() = onPauseFlow

    private val onResumeFlow = MutableSharedFlow<Unit>()
    val onResume: MutableSharedFlow<Unit> get() = onResumeFlow

    val scanCallback = object : BarcodeCallback {
        // Only the last delivered code is kept: scans A, A, B, A call back A, B, A, so a code
        // repeats only after a different one.
        private var lastCode: String? = null

        override fun barcodeResult(result: BarcodeResult?) {
            result?.let {
                val code = it.result.text
                if (code != null && code != lastCode) {
                    lastCode = code
                    Timber.d("Scanned qrcode $code")
                    codeScannedCallback?.invoke(code)
                    // The pause is emitted on viewModelScope after the callback returns, so it is
                    // not sent once the view model is cleared.
                    viewModelScope.launch { onPause.emit(Unit) }
                }
            }
        }

        override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>?) {
            // Do nothing
        }
    }

    init {
        // StateFlow starts at false and skips repeated equal values, so the log runs once at start
        // and on each change to false.
        viewModelScope.launch { _permissionsGranted.collect(PermissionDeniedCollector()) }
        viewModelScope.launch { cancelPressed.collect(CancelPressedCollector(uiStateRepository = uiStateRepository)) }
    }

    /**
     * Reports the close button; the sheet is closed by the cancel collector.
     */
    fun cancel() {
        // cancelPressed has no replay, so a cancel emitted before the init collector subscribes is
        // lost.
        viewModelScope.launch { cancelPressed.emit(Unit) }
    }

    fun setCodeScannedCallback(codeScannedCallback: (code: String) -> Unit) {
        this.codeScannedCallback = codeScannedCallback
    }

    /**
     * Logs when the permission is not granted.
     */
    private inner class PermissionDeniedCollector : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (!value) Timber.d("Permission denied")
        }
    }

    /**
     * Closes the bottom sheet when cancel is pressed.
     */
    private inner class CancelPressedCollector(val uiStateRepository: UiStateRepository) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            Timber.d("Cancel pressed")
            uiStateRepository.uiAction.emit(UiAction.OnCloseBottomSheet)
        }
    }
}
