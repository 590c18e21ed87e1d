/*
 * Holds the barcode cell of the card form. The cell passes the barcode icon, the headline, the
 * shared number flow and a hint to IconTextViewModel. The hint is the select string when the card
 * type makes the barcode number mandatory, and the optional string otherwise.
 */
package at.calnoren.gui.activity.card.createedit.editbarcode

import android.app.Application
import at.calnoren.common.R as CommonR
import at.calnoren.gui.widget.IconTextViewModel
import at.calnoren.mobilepocket.R
import at.calnoren.mpccore.repo.models.MPCBarcodeType
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard
import at.calnoren.presentation.RequestRelay
import at.calnoren.presentation.message.MessageContent
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.MutableStateFlow

class EditBarcodeCell(
    private val app : Application,
    val messages : RequestRelay<MessageContent>,
    val numberState : MutableStateFlow<String?>,
    var barcodeType : MPCBarcodeType?,
    var mandatoryType : Boolean,
    suppressWarning : Boolean,
    val card : MPCCard
) : IconTextViewModel(
    MutableStateFlow(R.drawable.ic_cell_icon_barcode),
    app.getString(CommonR.string.card_creation_barcode_headline),
    numberState,
    app.getString(if (card.cardType.barcodeNumberMandatory) CommonR.string.common_select else CommonR.string.common_optional)
) {
    /**
     * Starts visible unless the caller suppressed it; once refresh clears it, nothing here sets it
     * again.
     */
    var showWarning = !suppressWarning
    val number get() = numberState
    val context get() = app
    val resetEvent = MutableLiveData<Unit>()

    /**
     * Refresh hides the warning and posts a reset event; postValue lets this be called from any
     * thread, and observers receive the event on the main thread.
     */
    override fun refresh() {
        showWarning = false
        this.resetEvent.postValue(Unit)
    }
}
