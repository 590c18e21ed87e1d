/*
 * On each emission, whatever the value, posts a task to the view that invalidates the options
 * menu. The menu is then rebuilt after the current UI work has finished.
 */
package at.calnoren.gui.activity.insurance.detail

import android.view.View
import at.calnoren.gui.activity.base.BaseActivity
import kotlinx.coroutines.flow.FlowCollector

class ViewPostCollector(
    private val view: View,
    private val fragment: InsuranceDetailsFragment,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        view.post {
            (fragment.requireActivity() as BaseActivity).invalidateOptionsMenu()
        }
    }
}
