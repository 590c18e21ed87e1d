/*
 * Backs the form for creating or editing an insurance: the input field models are seeded from the
 * given insurance, and on save they are validated in order, merged into a new MPCInsurance with an
 * image operation, and handed to the repository. Saving and deleting run in viewModelScope, hold
 * the saving flag true while they run, and emit any failure on errors. Image and kind picker
 * requests are emitted on shared flows for the screen to act on. The chosen back image path lives
 * in the name state, which onSaveInsuranceClicked reads to decide whether to update, keep or
 * delete the custom image.
 */
package at.calnoren.gui.activity.insurance.createedit

import android.app.Application
import androidx.lifecycle.viewModelScope
import at.calnoren.common.StringResources
import at.calnoren.data.extension.serviceHotlineOf
import at.calnoren.data.repo.AnalyticsRepository
import at.calnoren.data.repo.CardInsuranceRepository
import at.calnoren.gui.activity.base.BaseViewModel
import at.calnoren.gui.activity.card.createedit.ImageChooserAdapter
import at.calnoren.gui.widget.InputFieldViewModel
import at.privatra.sdk.bluecodesdk.features.webview.onboarding.OnboardingInvokeFunction
import at.calnoren.mpanalytics.PageView
import at.calnoren.mpccore.repo.models.MPCContactPerson
import at.calnoren.mpccore.repo.models.MPCCustomImageOperation
import at.calnoren.mpccore.repo.models.MPCInsuranceKind
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCInsurance
import at.calnoren.presentation.RequestRelay
import at.calnoren.presentation.message.InfoMessageContent
import at.calnoren.presentation.message.MessageContent
import at.calnoren.utils.FormFields
import at.calnoren.utils.display.FileUtils
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CreateEditInsuranceViewModel(
    val application: Application,
    val insuranceRepo: CardInsuranceRepository,
    val insuranceCatalog: AnalyticsRepository,
    val insurance: MPCInsurance,
    hasKind: Boolean) : BaseViewModel() {

    /**
     * An insurance counts as existing once its publicId is non-empty; an empty id gives false.
     */
    val isExisting = insurance.publicId.length > 0

    private val _messages = RequestRelay<MessageContent>()
    val messages: RequestRelay<MessageContent> = _messages

    val events = RequestRelay<Any>()

    /**
     * Set when the user removes the back image, so that on save a stored image id is deleted
     * rather than kept.
     */
    var customImageChanged = false

    /**
     * Holds a file path of the chosen back image, not a name; null means no new image has been
     * picked.
     */
    private val _nameFlow: MutableStateFlow<String?> = MutableStateFlow(null)
    val nameFlow = _nameFlow.asStateFlow()

    /**
     * Carries picker request codes to the screen; the flow has no replay, so a code emitted while
     * nothing collects is dropped.
     */
    private val _imageFlow: MutableSharedFlow<Int> = MutableSharedFlow()
    val imageFlow: SharedFlow<Int> = _imageFlow

    /**
     * Emits the current kind, which may be null, when the kind picker should open.
     */
    private val _kindFlow: MutableSharedFlow<MPCInsuranceKind?> = MutableSharedFlow()
    val kindFlow: SharedFlow<MPCInsuranceKind?> = _kindFlow

    private val _savingFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val saving = _savingFlow.asStateFlow()

    private val _deletingFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val deleting = _deletingFlow.asStateFlow()

    /**
     * Failures from save and delete are emitted here.
     */
    private val _errors: MutableSharedFlow<Exception> = MutableSharedFlow()
    val errors = _errors.asSharedFlow()

    /**
     * Stays null until a save succeeds.
     */
    private val _imageFlowData: MutableStateFlow<MPCInsurance?> = MutableStateFlow(null)
    val image = _imageFlowData.asStateFlow()

    /**
     * This is the only field marked required, so canSave's first check fails on an empty name.
     */
    val nameField = InputFieldViewModel(
        "KEY_INSURANCE_NAME",
        insurance.catalogElementDisplayName(),
        application.getString(StringResources.insurance_creation_name),
        required = true
    )

    val numberField = InputFieldViewModel(
        "KEY_INSURANCE_NUMBER",
        insurance.policyNumber,
        application.getString(StringResources.insurance_creation_number)
    )

    /**
     * The hotline, contact phone and contact email fields validate while the user types, using
     * phone or email rules.
     */
    val hotlineField = InputFieldViewModel(
        "KEY_CLAIMS_HOTLINE",
        insurance.serviceHotlineOf(),
        application.getString(StringResources.insurance_creation_claims_hotline),
        validateOnInput = true,
        inputType = FormFields.ValidationType.PHONE
    )

    val contactNameField = InputFieldViewModel(
        "KEY_CONTACT_PERSON_NAME",
        insurance.contactPerson?.name,
        application.getString(StringResources.insurance_creation_name)
    )

    val contactNumberField = InputFieldViewModel(
        "KEY_CONTACT_PERSON_NUMBER",
        insurance.contactPerson?.phoneNumber,
        application.getString(StringResources.contact_person_phone),
        validateOnInput = true,
        inputType = FormFields.ValidationType.PHONE
    )

    val contactEmailField = InputFieldViewModel(
        "KEY_CONTACT_PERSON_EMAIL",
        insurance.contactPerson?.emailAddress,
        application.getString(StringResources.contact_person_email),
        validateOnInput = true,
        inputType = FormFields.ValidationType.EMAIL
    )

    val notesField = InputFieldViewModel(
        "KEY_NOTES",
        insurance.notes,
        application.getString(StringResources.insurance_creation_notes)
    )

    /**
     * When hasKind is false the picker starts with null, and canSave rejects the save until a kind
     * is chosen.
     */
    val kindField = InsuranceKindPickerViewModel(
        application,
        MutableStateFlow(if (hasKind) insurance.insuranceKind else null),
        OnboardingInvokeFunction(this, 1)
    )

    /**
     * Trims the text and turns an empty result into null, so input of only spaces is stored as
     * null.
     */
    private fun String?.trimToNull() = this?.trim()?.ifEmpty { null }

    /**
     * Copies id, type, image, item info and insurance type from the original and takes the rest
     * from the fields. A name or hotline equal to the catalog type's own value is stored as null.
     * For example, leaving the hotline at the type's default gives customServiceHotline = null.
     * The kind falls back to OTHERS, though canSave has already required one.
     */
    private fun buildInsurance(): MPCInsurance {
        val enteredName = nameField.text.value
        return MPCInsurance(
            publicId = insurance.publicId,
            customName = if (enteredName == insurance.insuranceType.name) null else enteredName?.trim(),
            type = insurance.type,
            customBackImage = insurance.customBackImage,
            itemInfoList = insurance.itemInfoList,
            notes = notesField.text.value.trimToNull(),
            insuranceType = insurance.insuranceType,

            policyNumber = numberField.text.value.trimToNull(),
            insuranceKind = kindField.kindFlow.value ?: MPCInsuranceKind.OTHERS,

            customServiceHotline = if (hotlineField.text.value == insurance.insuranceType.serviceHotline) null
                else hotlineField.text.value.trimToNull(),

            contactPerson = MPCContactPerson(
                name = contactNameField.text.value.trimToNull(),
                phoneNumber = contactNumberField.text.value.trimToNull(),
                emailAddress = contactEmailField.text.value.trimToNull(),
            )
        )
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, so only that field shows
     * its error. A missing name or kind also publishes an info message.
     */
    private fun canSave(): Boolean {
        if (!nameField.isValidShowingError()) {
            _messages.publish(InfoMessageContent(application.getString(StringResources.insurance_creation_missing_name)))
            return false
        }

        if (!numberField.isValidShowingError()) {
            return false
        }

        if (!hotlineField.isValidShowingError()) {
            return false
        }

        if (!contactNameField.isValidShowingError()) {
            return false
        }

        if (!contactNumberField.isValidShowingError()) {
            return false
        }

        if (!contactEmailField.isValidShowingError()) {
            return false
        }

        if (!notesField.isValidShowingError()) {
            return false
        }

        if (kindField.kindFlow.value == null) {
            _messages.publish(InfoMessageContent(application.getString(StringResources.insurance_creation_missing_kind)))
            return false
        }

        return true
    }

    /**
     * Tracks the deletion, then passes the insurance to the repository. Deleting turns true only
     * when both calls returned without throwing. Saving is reset in finally, also on failure.
     */
    fun deleteInsurance() {
        viewModelScope.launch {
            try {
                _savingFlow.value = true
                insuranceCatalog.trackAnalytics(PageView.InsuranceDeleted(insurance.insuranceType.publicId))
                insuranceRepo.updateInsurance(insurance)
                _deletingFlow.value = true
            } catch (e: Exception) {
                // log the failure before reporting it to the UI
                at.calnoren.utils.log.AppLogger.error(e)
                _errors.emit(e)
            } finally {
                _savingFlow.value = false
            }
        }
    }

    /**
     * If canSave fails, nothing is stored and the saving flag just returns to false.
     */
    fun onSaveInsuranceClicked() {
        viewModelScope.launch {
            try {
                _savingFlow.value = true
                if(canSave()) {
                    // Reads the bytes of the picked image file when a path is set.
                    val imageRaw = nameFlow.value?.let { path ->
                        FileUtils.readFileBytes(path)
                    }
                    // A new image wins. Without one, a stored image id is kept unless the user
                    // removed the image, and every other case deletes. For example, with no new
                    // path and a stored id, customImageChanged false gives Keep(id) and true gives
                    // Delete.
                    val imageOperation =
                        if (imageRaw != null) MPCCustomImageOperation.Update(imageRaw)
                        else {
                            if(insurance.customBackImage?.id?.isNotEmpty() == true && !customImageChanged) {
                                MPCCustomImageOperation.Keep(insurance.customBackImage?.id)
                            }
                            else MPCCustomImageOperation.Delete
                        }
                    // Shadows the constructor's insurance from here on, so the save uses the
                    // edited copy.
                    val insurance = buildInsurance()
                    // The insurance the repository saved, with its image, is published through
                    // image.
                    _imageFlowData.value = insuranceRepo.saveInsuranceImage(insurance, imageOperation)
                }
            } catch (e: Exception) {
                _errors.emit(e)
            } finally {
                _savingFlow.value = false
            }
        }
    }

    /** The back image path, as the picker result and the saved state set it. */
    internal val nameState get() = _nameFlow

    /**
     * An option of the image sheet: camera (102) or gallery (101) opens the picker; delete removes
     * the back image, which counts as a change of the custom image.
     */
    fun onImageOptionSelected(option: ImageChooserAdapter.Option) {
        // Matches on the option's text resource; an option with any other text does nothing.
        when (option.textRes) {
            StringResources.card_creation_source_camera -> openImagePicker(102)
            StringResources.card_creation_source_gallery -> openImagePicker(101)
            StringResources.common_button_delete -> {
                // With the path cleared, the next save sends no Update.
                _nameFlow.value = null
                customImageChanged = true
            }
        }
    }

    /**
     * Emitting runs in a coroutine because emit is a suspending call.
     */
    fun openImagePicker(requestCode: Int) {
        viewModelScope.launch {
            _imageFlow.emit(requestCode)
        }
    }

    /**
     * Passes the current selection, or null when none is chosen, to the picker.
     */
    fun openInsuranceKindPicker() {
        viewModelScope.launch {
            _kindFlow.emit(kindField.kindFlow.value)
        }
    }
}
