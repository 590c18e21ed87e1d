package at.calnoren.gui.activity.card.detail.viewmodels

import androidx.lifecycle.viewModelScope
import at.calnoren.gui.activity.base.BaseViewModel
import kotlinx.coroutines.flow.e1
import kotlinx.coroutines.flow.o1
import kotlinx.coroutines.flow.p1
import kotlinx.coroutines.flow.y0
import kotlinx.coroutines.launch

/**
 * Emits on the card section's shared stream so the host can open Scan2Collect for this card.
 */
class Scan2CollectSectionViewModel(
    private val cardId: String,
    openScan2Collect: e1<String>
) : BaseViewModel() {
    val openScan2CollectFlow: y0<String> = openScan2Collect

    val visible: o1<Boolean> = p1.a(true)

    fun openScan2Collect() {
        // Runs in viewModelScope, so a pending emit is cancelled when the view model is cleared.
        viewModelScope.launch {
            openScan2CollectFlow.emit(cardId)
        }
    }

}
