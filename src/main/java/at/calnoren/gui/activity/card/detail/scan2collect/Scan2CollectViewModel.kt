/*
 * Holds the scan-to-collect state for one card: a scanned code goes to the repository, and the
 * outcome becomes a dialog request on the message relay. Scan state starts at SCANNING, becomes
 * PAUSING when the scan callback fires, and returns to SCANNING when an error dialog is confirmed
 * or camera permission is granted while not paused. A busy flag brackets each repository call, and
 * confirming a success dialog pushes the credited points onto their own flow.
 */
package at.calnoren.gui.activity.card.detail.scan2collect

import android.app.Application
import androidx.lifecycle.viewModelScope
import at.calnoren.common.StringResources
import at.calnoren.data.repo.CardTransactionRepository
import at.calnoren.gui.activity.base.BaseViewModel
import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.presentation.RequestRelay
import at.calnoren.presentation.message.DialogRequest
import at.calnoren.presentation.message.Message2
import at.calnoren.presentation.message.MessageContent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class Scan2CollectViewModel(
	private val cardId: String,
	val application:Application,
	private val repository: CardTransactionRepository
) : BaseViewModel() {
    /**
     * A replay of one keeps the latest state, so late collectors and the first() call in
     * setCameraPermission get the current value without waiting for a new emission.
     */
    val scanStateFlow = MutableSharedFlow<ScanState>(replay = 1)
    val scanState: SharedFlow<ScanState> = scanStateFlow

    /**
     * True only while a repository scan call runs; the finally block resets it whatever the
     * outcome.
     */
    val busy = MutableStateFlow(false)
    val busyState: StateFlow<Boolean> = busy
    
    private val messageChannel=RequestRelay<MessageContent>()
    val messages = messageChannel
    
    val dialogChannel=RequestRelay<at.calnoren.presentation.navigation.NavigationRequest2>()

    private val cameraEnabled = MutableStateFlow(true)
    @JvmField
    val cameraEnabledState: StateFlow<Boolean> = cameraEnabled

    /**
     * With no replay or buffer, an emit waits for current collectors, and a signal sent while
     * nothing collects is dropped.
     */
    val pauseSignals=MutableSharedFlow<Any>()
    val pauseSignalFlow: SharedFlow<Any> = pauseSignals

    val pointsUpdates=MutableSharedFlow<Int>()
    val pointsUpdateFlow: SharedFlow<Int> = pointsUpdates

    /**
     * Seeds the replay cache so that first() and late collectors always find a state.
     */
    init {
        viewModelScope.launch {
            scanStateFlow.emit(ScanState.SCANNING)
        }
    }

    fun onBarcodeScanned(qrCode: String) {
        viewModelScope.launch {
            try {
                busy.value = true
                val summary = repository.scanCard(cardId, qrCode)
                val points = summary.transaction.points
                // A single point has its own title string; any other count, such as 5 or 0, is
                // formatted into the general title as text.
                val title = if (points == 1) {
                    application.getString(StringResources.scanToCollect_success_title_one_point)
                } else {
                    application.getString(StringResources.scanToCollect_success_title, points.toString())
                }
                messageChannel.publish(
                    DialogRequest(title, application.getString(StringResources.scanToCollect_success_message),
                        Message2(
                            application.getString(StringResources.bss_common_button_ok)) {
                                // Points go out only after the user confirms, and the success path
                                // leaves the scan state unchanged, unlike the error path.
                                viewModelScope.launch {
                                    pointsUpdateCoroutine(this@Scan2CollectViewModel, points)
                                }
                        }
                    )
                )
            } catch (e: MPCException) {
                // Each listed MPCError case maps to its own message; any other MPC error falls
                // back to the generic connection message.
                val messageId = when (e.error) {
                    is MPCError.RetailerToAccountReferenceNotFound -> StringResources.scanToCollect_error_message_3000_retailer_not_found
                    is MPCError.RetailerQrScanDisabled -> StringResources.scanToCollect_error_message_3001_receipt_scan_disabled
                    is MPCError.PosSystemNotFound -> StringResources.scanToCollect_error_message_3002_pos_not_found
                    is MPCError.InvalidQrCode -> StringResources.scanToCollect_error_message_3003_invalid_qr_code
                    is MPCError.ReceiptNotUnique -> StringResources.scanToCollect_error_message_3004_receipt_not_unique
                    is MPCError.InvalidReceiptDate -> StringResources.scanToCollect_error_message_3005_invalid_receipt_date
                    is MPCError.HubError -> StringResources.scanToCollect_error_message_3006_credit_points_failure
                    else -> StringResources.bss_common_internet_error_msg
                }
                showErrorDialog(
                    application.getString(StringResources.bss_common_error),
                    application.getString(messageId)
                )
            } catch (e: Exception) {
                showErrorDialog(
                    application.getString(StringResources.bss_common_error),
                    application.getString(StringResources.bss_common_internet_error_msg)
                )
            } finally {
                busy.value = false
            }
        }
    }

    /**
     * The OK button always routes to okClicked, so confirming any error dialog ends the pause.
     */
    fun showErrorDialog(title : String, message : String) {
        messageChannel.publish(
            DialogRequest(title, message,
                Message2(application.getString(StringResources.bss_common_button_ok)) { okClicked() }
            )
        )
    }

	// resume scanning once the error dialog is confirmed
	private fun okClicked() {
		viewModelScope.launch {
			scanStateFlow.emit(ScanState.SCANNING)
		}
	}

	/**
	 * The camera flag changes at once, but only a grant can restart scanning, and a PAUSING state
	 * set by a scanned code is kept.
	 */
	fun setCameraPermission(hasPermission: Boolean) {
	    cameraEnabled.value=hasPermission
	    viewModelScope.launch {
		    if (!hasPermission) return@launch
		    val state = scanStateFlow.first()
		    if (state != ScanState.PAUSING) {
			    // permission granted and not paused - continue scanning
			    scanStateFlow.emit(ScanState.SCANNING)
		    }
	    }
    }

    /**
     * Built after every other property, with this view model as host; barcodeResult casts the host
     * back to Scan2CollectViewModel.
     */
    val scanCallback=ScanResultHandler(this)
}
