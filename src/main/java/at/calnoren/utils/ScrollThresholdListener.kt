/*
 * Calls onLoadMore at most once per scroll, on the first downward move over 5 pixels, and re-arms
 * when scrolling stops.
 */
package at.calnoren.utils

import androidx.recyclerview.widget.RecyclerView

internal class ScrollThresholdListener(private val onLoadMore: () -> Unit) : RecyclerView.OnScrollListener() {

    private var shouldLoadMore = true

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // Upward scrolls and small moves are ignored, so a 3-pixel drift does nothing.
        if (shouldLoadMore && dy > 5) {
            // Cleared before the callback so later onScrolled calls in the same scroll don't
            // request again.
            shouldLoadMore = false
            onLoadMore()
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Each new scroll asks once more, so later pages are requested too.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) shouldLoadMore = true
    }
}
