package at.calnoren.gui.activity.settings.country

import at.calnoren.gui.activity.base.BaseViewModel
import at.calnoren.utils.databinding.ComparableViewModel

/**
 * Group header row; identity and content both come from the label, so two headers with equal
 * labels count as one item.
 */
class SelectionItem(
    /** Set a text string that will be displayed for this item. */
    val label: String,
    /** Whether this item labels the group of selected entries. */
    val selected: Boolean,
) : BaseViewModel(), ComparableViewModel {
    override fun areContentsTheSame(other: Any): Boolean {
        return other is SelectionItem && other.label == label
    }

    override fun areItemsTheSame(other: Any): Boolean {
        return other is SelectionItem && other.label == label
    }
}
