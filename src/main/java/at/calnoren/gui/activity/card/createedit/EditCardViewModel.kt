/*
 * Holds the state of the card edit screen: the card being edited, the input field models built
 * from it, the image paths, and the flows and live data the activity observes. The barcode editor
 * writes into barcodeNumberFlow. A collector started in init copies each new number into card, so
 * card keeps up with edits. buildCard assembles a fresh MPCCard from the fields and the editor.
 * deleteCard hands off to DeleteCardCoroutine, which reports through loading, saved and error.
 */
package at.calnoren.gui.activity.card.createedit

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import at.calnoren.common.StringResources
import at.calnoren.data.extension.hasNoCustomFrontImage
import at.calnoren.data.extension.hasOtherCardTag
import at.calnoren.data.repo.AnalyticsRepository
import at.calnoren.data.repo.CardInsuranceRepository
import at.calnoren.gui.activity.base.BaseViewModel
import at.calnoren.gui.activity.card.createedit.editbarcode.EditBarcodeCell
import at.calnoren.gui.widget.InputFieldViewModel
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard
import at.calnoren.presentation.RequestRelay
import at.calnoren.presentation.message.MessageContent
import at.calnoren.utils.display.DisplayManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class EditCardViewModel(
    val cardRepository: CardInsuranceRepository,
    val application: Application,
    val analytics: AnalyticsRepository,
    var card: MPCCard,
    val editable: Boolean
): BaseViewModel() {

    val disposables = io.reactivex.disposables.CompositeDisposable()

    val messages = RequestRelay<MessageContent>()
    /**
     * This is the same object as messages under a second name, and it is the one passed to the
     * barcode editor.
     */
    val messagesFlow = messages

    val events = RequestRelay<at.calnoren.presentation.navigation.NavigationRequest2>()

    /**
     * The source dialog emits request codes here, on cameraRequests for the front image and on
     * galleryRequests for the back.
     */
    val cameraRequests = MutableSharedFlow<Int>()
    val cameraRequestsFlow = cameraRequests

    val galleryRequests = MutableSharedFlow<Int>()
    val galleryRequestsFlow = galleryRequests

    val loading = MutableLiveData<Boolean>()
    val cardLiveData = MutableLiveData<MPCCard>()
    val error = MutableLiveData<Throwable>()

    /**
     * Computed once from the card given at construction, so later changes to card do not update
     * it.
     */
    val deletableLiveData = MutableLiveData(editable && card.cardType.deletable)
    val saved = MutableLiveData<Boolean>()

    // region inputs
    val nameField = InputFieldViewModel(
        "KEY_CARD_NAME",
        initialText = card.catalogElementDisplayName(),
        hint = application.getString(StringResources.card_creation_card_name),
        required = true,
        textEnabled = card.cardType.nameEditable
    )
    /**
     * Seeded with the starting number and shared with the barcode editor. The collector in init
     * keeps card in step with it.
     */
    val barcodeNumberFlow = MutableStateFlow(card.barcodeNumber)
    val barcodeEditor = EditBarcodeCell(
        application,
        messagesFlow,
        barcodeNumberFlow,
        card.barcodeType,
        card.barcodeNumberScanned,
        editable,
        card
    )
    /**
     * Whether the number can be edited and whether it must be filled both come from the card type.
     */
    val numberField = InputFieldViewModel(
        "KEY_CARD_NUMBER",
        initialText = card.cardNumber,
        hint = application.getString(StringResources.card_creation_card_number),
        textEnabled = card.cardType.cardNumberEditable,
        required = card.cardType.cardNumberMandatory
    )
    val noteField = InputFieldViewModel(
        "KEY_CARD_NOTE",
        initialText = card.notes,
        hint = application.getString(StringResources.card_creation_notes),
        disallowInterceptTouch = true
    )

    val frontImagePath = MutableLiveData<String>()
    val backImagePath = MutableLiveData<String>()

    // The names the save action and the result handlers use for these members.
    val context get() = application
    val catalogElement get() = card
    val frontImage get() = frontImagePath
    val backImage get() = backImagePath
    val barcode get() = barcodeEditor
    val editBarcode get() = barcodeEditor
    /**
     * Reads as false when the live data holds null as well as when it holds false.
     */
    val deletable get() = deletableLiveData.value == true
    fun updateCode(path: String, front: Boolean) = setImagePath(path, front)

    /** Deletes the card once the user has confirmed it in the delete dialog. */
    fun deleteCard() {
        viewModelScope.launch { DeleteCardCoroutine(this@EditCardViewModel).invokeSuspend() }
    }

    fun setImagePath(path: String, front: Boolean) {
        // create the display singleton on first use
        if (DisplayManager.instance == null) {
            DisplayManager.instance = DisplayManager()
        }
        DisplayManager.instance!!

        val fixuri = path.replace("file://", "")

        (if (front) frontImagePath else backImagePath).value = fixuri
    }
    // endregion

    override fun onCleared() {
        // Ends any Rx subscriptions collected in disposables once the view model is cleared.
        disposables.dispose()

        super.onCleared()
    }

    init {
        frontImagePath.value = null
        backImagePath.value = null

        viewModelScope.launch {
            // Each emitted number replaces card with a copy, so later reads of card, such as the
            // sync in DeleteCardCoroutine, see the latest barcode number.
            barcodeNumberFlow.collect { s -> card = card.copy(barcodeNumber = s) }
        }
    }

    companion object {

        // region buildCard

        fun EditCardViewModel.buildCard(): MPCCard = with(barcodeEditor) {
            // The typed name is kept only when it differs from the card type's name or the type
            // has the other-card tag; otherwise customName is null. The barcode type falls back to
            // the card type's own when the editor has none, and the number comes from the editor's
            // numberState.
            MPCCard(
                publicId = card.publicId,
                customName = if (nameField.text.value == card.cardType.name && !card.cardType.hasOtherCardTag()) null else nameField.text.value,
                type = card.type,
                customBackImage = if (card.customBackImage == null) null else card.customBackImage,
                itemInfoList = card.itemInfoList,
                notes = noteField.text.value,
                cardType = card.cardType,
                preinstalled = card.preinstalled,
                status = card.status,
                barcodeType = barcodeType ?: card.cardType.barcodeType,
                barcodeNumber = numberState.value,
                barcodeNumberScanned = mandatoryType,
                cardNumber = numberField.text.value,
                securityExtensionInfo = card.securityExtensionInfo,
                deactivationMessage = card.deactivationMessage,
                customFrontImage = if(card.hasNoCustomFrontImage()) null else card.customFrontImage,
                indexId = card.indexId,
                bonusPoints = card.bonusPoints,
                bonusPointsSyncDate = card.bonusPointsSyncDate
            )
        }

        // endregion
    }
}
