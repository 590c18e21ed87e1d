/*
 * Calls onLoadMore once, on the first scroll that moves the list down by more than 5 pixels;
 * shouldLoadMore is never set back to true, so later scrolls do nothing.
 */
package at.calnoren.utils

import androidx.recyclerview.widget.RecyclerView

internal class ScrollThresholdListener(private val onLoadMore: () -> Unit) : RecyclerView.OnScrollListener() {

    private var shouldLoadMore = true

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        if (shouldLoadMore && dy > 5) {
            shouldLoadMore = false
            onLoadMore()
        }
    }
}
