/*
 * Shows the binding's loading container when the observed value is true and sets it gone
 * otherwise.
 */
package at.calnoren.gui.activity.home

import android.view.View
import androidx.lifecycle.Observer

internal class ProgressVisibilityObserver(private val fragment: HomeFragment) : Observer<Boolean> {
    override fun onChanged(aBoolean: Boolean) {
        fragment.binding!!.loadingContainer.visibility = if (aBoolean) View.VISIBLE else View.GONE
    }

}
