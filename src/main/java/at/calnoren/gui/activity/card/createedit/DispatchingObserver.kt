/*
 * Reacts to an observed value either by reporting it as an error on an EditCardActivity or by
 * copying the HomeFragment view model's filterQuery into lastSearchQuery, with null becoming "".
 */
package at.calnoren.gui.activity.card.createedit

import androidx.lifecycle.Observer
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.gui.activity.home.HomeFragment
import at.calnoren.gui.activity.home.catalogelement.CatalogElementsViewModel

/**
 * Observer that dispatches to the target selected by [kind].
 */
class DispatchingObserver(private val target: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val activity: BaseActivity = target as EditCardActivity
                // Kind 0 needs a non-null Throwable: a null value fails at error!! with
                // NullPointerException, and any other type fails this cast.
                val error = value as Throwable?
                // shown with no follow-up action
                activity.reportException(error!!)
            }
            else -> {
                val viewModel: CatalogElementsViewModel = (target as HomeFragment).viewModel
                viewModel.lastSearchQuery.value = viewModel.filterQuery ?: ""
            }
        }
    }
}
