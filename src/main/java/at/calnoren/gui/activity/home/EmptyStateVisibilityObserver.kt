/*
 * Shows the binding's empty state view when the observed value is true and sets it gone otherwise.
 */
package at.calnoren.gui.activity.home

import android.view.View
import androidx.lifecycle.Observer

internal class EmptyStateVisibilityObserver(private val fragment: HomeFragment) : Observer<Boolean> {
    override fun onChanged(aBoolean: Boolean) {
        fragment.binding!!.emptyStateView.visibility = if (aBoolean) View.VISIBLE else View.GONE
    }

}
