package at.calnoren.gui.activity.card.detail.viewmodels

import androidx.compose.runtime.internal.StabilityInferred
import at.calnoren.gui.activity.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/*
 * Located in the at.calnoren.gui.activity.card.detail.viewmodels
 *
 * One detail cell: count is the icon resource, position the icon tint colour, onDismiss the tap
 * action. Kotlin callers name these arguments, so the class is written in Kotlin.
 */
@StabilityInferred(parameters = 0)
class CardDetailsState(
    @JvmField val visible: Boolean = true,
    @JvmField val count: Int? = null,
    @JvmField val position: Int? = null,
    @JvmField val title: String? = "",
    @JvmField val subtitle: String? = "",
    @JvmField val query: MutableStateFlow<String> = MutableStateFlow(""),
    @JvmField val onDismiss: (() -> Unit)? = null
) : BaseViewModel() {
    // No loading argument exists; a cell never shows a loading state.
    @JvmField val loading: Boolean = false
}
