package at.calnoren.gui.activity.home

import androidx.lifecycle.Observer

internal class RefreshEnabledObserver(private val fragment: HomeFragment) : Observer<Boolean> {
    override fun onChanged(aBoolean: Boolean) {
        // Fails fast while the adapter is not initialized yet
        fragment.catalogElementListAdapter
        // Pull-to-refresh is disabled while the value is true; binding must be set.
        fragment.binding!!.refreshLayout.isEnabled = !aBoolean
    }

}
