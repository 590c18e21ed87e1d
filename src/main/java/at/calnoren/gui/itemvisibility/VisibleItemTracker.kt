/*
 * Tracks how much of each item in a staggered-grid RecyclerView is on screen, as a scroll listener
 * that remembers its RecyclerView. On each scroll, updateVisibleItems walks from the lowest first
 * visible position to the highest last visible position. It adds an entry for each new item id
 * with its one-based position and span side, and stores the percent from the overridable
 * computeVisiblePercent. Tracked items not seen in that pass are set to 0 percent and are kept,
 * not removed.
 */
package at.calnoren.gui.itemvisibility

import android.graphics.Rect
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import at.calnoren.gui.activity.home.item.ItemListAdapter

@StabilityInferred(parameters = 0)
open class VisibleItemTracker: RecyclerView.OnScrollListener() {
    var recyclerView: RecyclerView? = null

    /**
     * Tracked items, keyed by item id.
     */
    val trackedItems = LinkedHashMap<String, TrackableItem>()

    /**
     * Visible rect height over measured height, truncated; for example, 150 of 200 pixels gives
     * 75.
     */
    open fun computeVisiblePercent(rect: Rect, view: View, itemId: String): Int =
        (rect.height().toDouble() / view.measuredHeight * 100).toInt()

    fun updateVisibleItems() {
        recyclerView?.let { recyclerView ->
            val layoutManager = recyclerView.layoutManager as StaggeredGridLayoutManager

            // Sized for two spans. The range runs from the lowest first visible position to the
            // highest last visible position across spans, so it covers both columns.
            val firstVisibleItems = IntArray(2)
            layoutManager.findFirstVisibleItemPositions(firstVisibleItems)
            val firstVisibleItem = minOf(firstVisibleItems[0], firstVisibleItems[1])

            val lastVisibleItems = IntArray(2)
            layoutManager.findLastVisibleItemPositions(lastVisibleItems)
            val lastVisibleItem = maxOf(lastVisibleItems[0], lastVisibleItems[1])

            val visibleItemIds = mutableSetOf<String>()
            for (i in firstVisibleItem..lastVisibleItem) {
                val view = layoutManager.findViewByPosition(i) ?: continue
                val rect = Rect()
                // Views of zero height, or whose local visible rect is empty, count as not visible
                // in this pass.
                if (view.height > 0 && view.getLocalVisibleRect(rect)) {
                    val rcAdapter = recyclerView.adapter as ItemListAdapter
                    val item = rcAdapter.currentList?.get(i) ?: continue
                    if (!trackedItems.containsKey(item.id)) {
                        val side = if ((view.layoutParams as StaggeredGridLayoutManager.LayoutParams).spanIndex == 0)
                            TrackableItem.ScreenSide.LEFT else TrackableItem.ScreenSide.RIGHT
                        // Position is stored one-based, and the entry is created only once per id,
                        // so its position and side stay those of first sight.
                        trackedItems[item.id] = TrackableItem(item, i + 1, side)
                    }
                    val percent = computeVisiblePercent(rect, view, item.id)
                    // A -1 leaves the stored percent untouched and keeps the id out of the visible
                    // set, so the reset below sets it to 0.
                    if (percent != -1) {
                        trackedItems[item.id]?.visiblePercent = percent
                        visibleItemIds.add(item.id)
                    }
                }
            }

            // Reset the visibility of all tracked items that are no longer visible
            trackedItems.values.filter { !visibleItemIds.contains(it.item.id) }.forEach {
                it.visiblePercent = 0
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        this.recyclerView = recyclerView
        updateVisibleItems()
        super.onScrolled(recyclerView, dx, dy)
    }
}
