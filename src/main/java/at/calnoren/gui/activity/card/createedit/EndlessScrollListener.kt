package at.calnoren.gui.activity.card.createedit

import androidx.recyclerview.widget.RecyclerView

abstract class EndlessScrollListener(
    private val layoutManager: androidx.recyclerview.widget.LinearLayoutManager
) : RecyclerView.OnScrollListener() {

    private val visibleThreshold = 5

    var previousLastVisible = 0
    private var totalItemCount = 0

    /**
     * Final, so subclasses can only react through onLoadMore.
     */
    final override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        totalItemCount = layoutManager.itemCount

        val lastVisible = layoutManager.findLastVisibleItemPosition()
        // Follow the position back when the list is scrolled up
        if (lastVisible <= previousLastVisible - 2) {
            previousLastVisible = lastVisible
        }

        // Load more once the last visible item is within the threshold of the end
        if (totalItemCount <= (lastVisible + visibleThreshold) && lastVisible > previousLastVisible + 2
        ) {
            // Blocks further loads until the list grows. With 20 items and lastVisible at 15, a
            // load fires and lastVisible must then pass 22.
            previousLastVisible = totalItemCount
            onLoadMore()
        }
    }

    abstract fun onLoadMore()
}
