/*
 * Scrolls the recycler view to position 0 on every change, ignoring the value.
 */
package at.calnoren.gui.activity.home

import androidx.lifecycle.Observer

internal class ScrollToTopObserver(private val fragment: HomeFragment) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        fragment.binding!!.recyclerView.scrollToPosition(0)
    }

}
