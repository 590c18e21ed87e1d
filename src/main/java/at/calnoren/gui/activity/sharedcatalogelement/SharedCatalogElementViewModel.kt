/*
 * Runs a two-step share dialog. The first dialog asks whether to add the shared element, and
 * accepting calls repository.shareCard with the token. On success, setupShareSuccess swaps
 * dialogFlow's value for a dialog naming the element, whose accept button emits the stored element
 * on elementDetails and then closes. Loading goes through isLoading into loadingFlow. Failures are
 * logged and emitted on errors.
 */
package at.calnoren.gui.activity.sharedcatalogelement

import android.app.Application
import androidx.lifecycle.viewModelScope
import at.calnoren.common.R
import at.calnoren.data.repo.CardInsuranceRepository
import at.calnoren.gui.activity.base.BaseViewModel
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCatalogElement
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class SharedCatalogElementViewModel(
    private val application: Application,
    private val repository: CardInsuranceRepository,
    private val shareToken: String,
    private val onCloseRequest: () -> Unit,
) : BaseViewModel() {
    /**
     * Null until shareCard returns; the success dialog reads it only when its button is clicked.
     */
    private var element: MPCCatalogElement? = null

    val dialogFlow: MutableStateFlow<DialogViewModel> = MutableStateFlow(
        DialogViewModel(
            title = application.getString(R.string.share_catalogelement_add_title),
            text = application.getString(R.string.share_catalogelement_add_text),
            image = null,
            addButtonText = application.getString(R.string.share_catalogelement_button_add),
            cancelButtonText = application.getString(R.string.common_button_cancel),
            onAccept = {
                viewModelScope.launch {
                    // Set before the suspending call; finally clears it whether shareCard succeeds
                    // or throws.
                    isLoading = true
                    try {
                        // If this throws, setupShareSuccess is skipped, element keeps its old
                        // value and the confirmation dialog stays shown.
                        val element = repository.shareCard(shareToken)
                        viewModelScope.launch { setupShareSuccess(element) }
                        this@SharedCatalogElementViewModel.element = element
                    } catch (exc: Exception) {
                        at.calnoren.utils.log.AppLogger.error(exc)
                        // errorFlow has no replay, so an error emitted with no collector is
                        // dropped.
                        errorFlow.emit(exc)
                    } finally {
                        isLoading = false
                    }
                }
            },
            onClose = onCloseRequest
        )
    )
    /**
     * The same mutable flow object, not a read-only view.
     */
    val dialog = dialogFlow
    
    val loadingFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val loading: Flow<Boolean> = loadingFlow
    
    /**
     * No replay: an element emitted here reaches only collectors active at that moment.
     */
    private val elementDetailsFlow = MutableSharedFlow<MPCCatalogElement>()
    val elementDetails: Flow<MPCCatalogElement> = elementDetailsFlow

    // Replaces the confirmation dialog with the "element added" dialog.
    fun setupShareSuccess(element: MPCCatalogElement) {
        // The name serves as the title and is also formatted into the text and the show button
        // label.
        val elementName = element.catalogElementDisplayName()
        val addedText = application.getString(R.string.share_catalogelement_added_text, elementName)
        val image = element.getFrontImage()
        dialogFlow.value = DialogViewModel(
            title = elementName,
            text = addedText,
            image = image,
            addButtonText = application.getString(R.string.share_catalogelement_button_show, elementName),
            cancelButtonText = application.getString(R.string.common_button_done),
            onAccept = {
                this.element?.let {
                    // Launched because onAccept is not suspending; onCloseRequest runs without
                    // waiting for the emit.
                    viewModelScope.launch {
                        elementDetailsFlow.emit(it)
                    }
                }
                onCloseRequest()
            },
            onClose = onCloseRequest
        )
    }

    /**
     * Has no storage of its own; it reads and writes loadingFlow.value.
     */
    private var isLoading: Boolean
        get() { return loadingFlow.value }
        set(value) { loadingFlow.value = value}
    
    private val errorFlow: MutableSharedFlow<Exception> = MutableSharedFlow()
    val errors: Flow<Exception> = errorFlow.asSharedFlow()
}
