/*
 * Keeps the barcode editor's state, built from the EditBarcodeProperties passed at launch: the
 * number field, the chosen type and flags derived from the properties. The activity binds these
 * values and writes restored state back into them. It calls submit, which answers through LiveData
 * (result, missing number) or through the message relay; deletion and barcode images are also
 * reported through LiveData. The message, permission and navigation relays are the ones the
 * activity's presenters are attached to.
 */
package at.calnoren.gui.activity.card.createedit.editbarcode

import android.Manifest
import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import at.calnoren.common.R
import at.calnoren.data.model.entities.EditBarcodeResult
import at.calnoren.data.repo.AnalyticsRepository
import at.calnoren.gui.activity.base.BaseViewModel
import at.calnoren.gui.widget.InputFieldViewModel
import at.calnoren.mpanalytics.AnalyticsEvent
import at.calnoren.mpccore.barcode.MPCBarcodeImage
import at.calnoren.mpccore.repo.models.MPCBarcodeType
import at.calnoren.presentation.RequestRelay
import at.calnoren.presentation.message.DialogRequest
import at.calnoren.presentation.message.InfoMessageContent
import at.calnoren.presentation.message.Message
import at.calnoren.presentation.message.MessageContent
import at.calnoren.presentation.navigation.NavigationRequest
import at.calnoren.presentation.navigation.OpenAppSettingsRequest
import at.calnoren.presentation.permission.PermissionRequest
import io.reactivex.disposables.CompositeDisposable

class EditBarcodeViewModel(
    val application: Application,
    val repository : AnalyticsRepository,
    private val barcodeProperties: EditBarcodeProperties
) : BaseViewModel() {
    private val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * The required flag follows isMandatory, so the field's own validity check enforces a
     * mandatory number.
     */
    val numberField = InputFieldViewModel("KEY_NUMBER",
        barcodeProperties.number, application.getString(R.string.card_creation_barcode_number),
        required = barcodeProperties.isMandatory)

    val fixedType = barcodeProperties.fixedType

    /**
     * A type is preselected only when a non-blank number came with it; for example, an empty
     * number with a type set starts with no type.
     */
    @JvmField
    val selectedType = MutableLiveData<MPCBarcodeType?>(
        if (barcodeProperties.number.isNullOrBlank()) null
        else barcodeProperties.type)

    /**
     * Holds null while no type is selected.
     */
    val typeName = selectedType.map { it?.name }

    /**
     * True only when a number was passed, even an empty one, and the number is not mandatory.
     */
    val numberEditable = barcodeProperties.number != null && !barcodeProperties.isMandatory

    /**
     * The settings button publishes OpenAppSettingsRequest on navigationSink; the lambda runs only
     * on click, after navigationSink, declared below, has been initialised.
     */
    val dialogMessage = DialogRequest(
            application.getString(R.string.card_creation_barcode_headline),
            application.getString(R.string.permission_cam_info, application.getString(R.string.app_name)),
            Message(application.getString(R.string.permissions_app_settings)) { navigationSink.publish(OpenAppSettingsRequest) },
            Message(application.getString(R.string.common_button_cancel)),
            cancelable = true
    )


    val analyticsEvent = AnalyticsEvent.MessageEvent.Shown.Dialog(false)

    /**
     * The activity matches request code 400 in onRequestPermissionsResult; a rejection posts
     * permissionDenied only when its callback argument is true.
     */
    val cameraPermission = PermissionRequest(400,
        onRejected = { if (it) permissionDenied.postValue(Unit) },
        onGranted = {  },
        permissions = arrayOf(Manifest.permission.CAMERA)
    )

    val resultLiveData = MutableLiveData<EditBarcodeResult>()
    val permissionDenied = MutableLiveData<Unit>()
    val numberMissing = MutableLiveData<Unit>()

    /** Set when the user confirmed deleting the barcode; the screen then closes with the clear code. */
    val barcodeDeleted = MutableLiveData<Unit>()

    fun deleteBarcode() {
        barcodeDeleted.value = Unit
    }
    val barcodeImages = MutableLiveData<List<MPCBarcodeImage>>()

    val messageSink = RequestRelay<MessageContent>()
    /**
     * The getter returns the same relay, so the activity's presenter and the publish calls here
     * share one relay.
     */
    val messageSinkAlias : RequestRelay<MessageContent> get() = messageSink

    val permissionSink = RequestRelay<PermissionRequest>()
    val permissionSinkAlias = permissionSink

    val navigationSink = RequestRelay<NavigationRequest>()
    val navigationSinkAlias = navigationSink

    fun submit() {
        // The checks run in order, and the first one that fails publishes a message and returns
        // early.
        val numberValid = numberField.isValidShowingError()

        if (!numberValid) {
            messageSink.publish(InfoMessageContent(
                    application.getString(R.string.card_creation_missing_barcode_number)))
            return
        }

        // A type is demanded only when it is not fixed and the number is either mandatory or
        // filled in; for example, with an optional number "123", a type that is not fixed and no
        // type selected, the missing-type message is shown.
        if (selectedType.value == null && !fixedType && (barcodeProperties.isMandatory || !numberField.text.value.isNullOrBlank())) {
            messageSink.publish(InfoMessageContent(
                application.getString(R.string.card_creation_missing_barcode_type)
            ))
            return
        }

        // With a number present, the result carries that number, the selected type (null when the
        // type is fixed and none was set) and false.
        if (!numberField.text.value.isNullOrBlank()) {
            resultLiveData.value = EditBarcodeResult(
                numberField.text.value ?: return, selectedType.value, false)
            return
        }

        // Reached only with a blank number that passed the field check; the activity shows this as
        // a snackbar.
        numberMissing.value = Unit
    }
}
