/*
 * Holds one selectable list entry with a label, an optional icon and a click callback, and keeps
 * its selection in a StateFlow that can change after the item is created.
 */
package at.calnoren.presentation

import androidx.annotation.DrawableRes
import at.calnoren.gui.activity.base.BaseViewModel
import at.calnoren.utils.databinding.ComparableViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class SelectableItem(
    val label: String,
    selected: Boolean,
    @DrawableRes val iconRes: Int?,
    val onClick: (SelectableItem) -> Unit,
) : BaseViewModel(),
    ComparableViewModel {

    val selectedState = MutableStateFlow(selected)

    override fun areContentsTheSame(new: Any): Boolean =
        new is SelectableItem && (new.label == label && new.selectedState == selectedState)

    /**
     * Identity rests on the label alone, so two entries with the same label count as the same
     * item.
     */
    override fun areItemsTheSame(new: Any): Boolean = new is SelectableItem && new.label == label
}
