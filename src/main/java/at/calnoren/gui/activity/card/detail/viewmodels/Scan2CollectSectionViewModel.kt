/*
 * Holds a card's scan-to-collect section: visibility starts true, and opening the section emits
 * the card id into the shared flow passed in at construction, so whoever collects that flow can
 * react.
 */
package at.calnoren.gui.activity.card.detail.viewmodels

import androidx.lifecycle.viewModelScope
import at.calnoren.gui.activity.base.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class Scan2CollectSectionViewModel(
    private val cardId: String,
    openScan2Collect: MutableSharedFlow<String>
) : BaseViewModel() {
    val openScan2CollectFlow: MutableSharedFlow<String> = openScan2Collect

    val visible: MutableStateFlow<Boolean> = MutableStateFlow(true)

    fun openScan2Collect() {
        viewModelScope.launch {
            openScan2CollectFlow.emit(cardId)
        }
    }

}
