/*
 * Lets the bottom sheet learn about the first list scroll after it comes to rest half expanded.
 * The sheet sets halfExpanded, and this listener clears it when it fires.
 */
package at.calnoren.utils

import androidx.recyclerview.widget.RecyclerView

/**
 * Calls onScroll once when the list is scrolled while the bottom sheet rests half expanded; the
 * sheet sets halfExpanded each time it gets there.
 */
class ListScrollListener(private val onScroll: () -> Unit) : RecyclerView.OnScrollListener() {
    var halfExpanded = false

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // dy != 0 skips callbacks with no vertical movement. Clearing the flag before calling
        // onScroll makes it fire only once per half-expanded rest.
        if (halfExpanded && dy != 0) {
            halfExpanded = false
            onScroll()
        }
    }
}
