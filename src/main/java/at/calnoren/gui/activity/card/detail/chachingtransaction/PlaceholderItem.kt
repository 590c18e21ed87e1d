/*
 * List placeholder that holds no data, so any two PlaceholderItem instances count as the same item
 * with the same contents.
 */
package at.calnoren.gui.activity.card.detail.chachingtransaction

import at.calnoren.gui.activity.base.BaseViewModel
import at.calnoren.utils.databinding.ComparableViewModel
import org.koin.core.component.KoinComponent

class PlaceholderItem : BaseViewModel(), ComparableViewModel, KoinComponent {

    override fun areItemsTheSame(new: Any): Boolean =
            new is PlaceholderItem

    override fun areContentsTheSame(new: Any): Boolean = new is PlaceholderItem

}
