/*
 * Clears the home screen's filter and puts the logo back on the action bar when search closes.
 */
package at.calnoren.gui.activity.home

import androidx.appcompat.widget.SearchView

internal class HomeCallbackAdapter(
    private val target: Any
) : SearchView.OnCloseListener {

    override fun onClose(): Boolean {
        (target as HomeFragment).cardViewModel.clearFilter()
        target.supportBar?.setIcon(target.mpLogo)
        return false // enable default close behavior
    }
}
