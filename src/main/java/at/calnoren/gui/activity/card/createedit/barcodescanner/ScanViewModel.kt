/*
 * Holds the barcode scanner screen's state, read once from the launching intent's extras, and the
 * flows the screen observes: requested scan state, torch state, and one-shot events for manual
 * entry, a result, remove-or-skip and cancel. Several properties are second names for the same
 * object, so a value sent through either name reaches the collectors of both. Cancel events reach
 * finishFlow only while the camera permission is missing. The remove-or-skip button emits into
 * removeOrSkipEvents through RemoveOrSkipCoroutine.
 */
package at.calnoren.gui.activity.card.createedit.barcodescanner

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import at.calnoren.common.image.ImageSource
import at.calnoren.data.model.entities.EditBarcodeResult
import at.calnoren.gui.activity.base.BaseViewModel
import at.calnoren.mpccore.repo.models.MPCBarcodeType
import at.calnoren.mpccore.repo.models.MPCCatalogElementImage
import at.calnoren.presentation.RequestRelay
import at.calnoren.presentation.message.MessageContent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * State of the barcode scanner. The extras of the intent that EditCardActivity.launchScan builds
 * give the fixed card image and type and the number and type filled in so far.
 */
class ScanViewModel(val context: Application, extras: Bundle?) : BaseViewModel() {

    enum class ScanState { ACTIVE, INACTIVE }
    enum class TorchState { ON, OFF }

    val fixedBarcodeType: MPCBarcodeType? = extras?.getParcelable("PARAM_FIXED_TYPE")
    /** A scanned barcode of another type than this one is refused. */
    val expectedType: MPCBarcodeType? get() = fixedBarcodeType
    val barcodeNumber: String? = extras?.getString("PARAM_FILLED_NUMBER")
    val barcodeType: MPCBarcodeType? = extras?.getParcelable("PARAM_FILLED_TYPE")
    /**
     * A null bundle and a missing key both give false, so without extras the barcode counts as
     * optional.
     */
    val mandatory: Boolean = extras?.getBoolean("PARAM_MANDATORY") ?: false
    /**
     * editing is read only to decide actionButtonVisible. editing false with mandatory true hides
     * the button; every other pair shows it.
     */
    private val editing: Boolean = extras?.getBoolean("PARAM_EDITING") ?: false

    /**
     * Built with the image extra, or with null when the bundle or the key is absent.
     */
    @JvmField
    val imageState = ImageSource.CatalogElementImage(extras?.getParcelable<MPCCatalogElementImage>("PARAM_FIXED_IMAGE"))
    /** The button removes a barcode that is being edited, or skips an optional one. */
    @JvmField
    val actionButtonVisible = editing || !mandatory

    val messages = RequestRelay<MessageContent>()
    /**
     * The same relay as messages, not a copy.
     */
    val messageView = messages

    /** The camera scans while the screen asks for it and no result is being shown. */
    val requestedScanState = MutableStateFlow(ScanState.INACTIVE)
    /**
     * The same MutableStateFlow as requestedScanState, so a write through one name is seen through
     * the other. It starts INACTIVE.
     */
    @JvmField
    val scanState = requestedScanState
    @JvmField
    val torchState = MutableStateFlow(TorchState.OFF)

    /**
     * None of these shared flows has replay or a buffer. emit waits for the current collectors,
     * and an event sent while nothing collects is lost.
     */
    val manualEntryEvents = MutableSharedFlow<Any>()
    val editBarcodeFlow = manualEntryEvents
    val resultEvents = MutableSharedFlow<EditBarcodeResult?>()
    val resultFlow = resultEvents
    val removeOrSkipEvents = MutableSharedFlow<Any>()
    val removeOrSkipFlow = removeOrSkipEvents
    val cancelEvents = MutableSharedFlow<Any>()
    /** Cancelling the manual entry closes the scanner when the camera can't be used. */
    val finishFlow = cancelEvents.filter {
        // The permission is checked on each cancel event, not once. If the permission is granted
        // later, cancels stop closing the screen.
        ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
    }

    suspend fun manualEntry() = enterBarcodeManually()

    fun onCancelErrorClicked() {
        // The dialog is launched in viewModelScope, so it is cancelled when the view model is
        // cleared.
        viewModelScope.launch { showAutofocusNotAvailableDialog() }
    }
}

/** The remove-or-skip button's coroutine, as the binding starts it. */
class RemoveOrSkipCoroutine(
    private val viewModel: ScanViewModel,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * Emits a new Any into removeOrSkipEvents and suspends until its collectors take it.
     * Collectors of removeOrSkipFlow see it too, because both names share one flow.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = viewModel.removeOrSkipEvents.emit(Any())
}
