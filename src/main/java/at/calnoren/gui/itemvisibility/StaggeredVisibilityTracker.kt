/*
 * Adjusts the base tracker's visibility percentages for a two-span staggered grid until
 * scrollAllowed is set. While it is null, each measured item adds its height to a running offset
 * for its span. The first item that crosses viewportHeight gets a percent from the part that fits,
 * and that span is then marked -1. Once scrollAllowed is set, the base result is used unchanged,
 * and scroll updates run unless it is false.
 */
package at.calnoren.gui.itemvisibility

import android.graphics.Rect
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import kotlin.math.abs

@StabilityInferred(parameters = 0)
class StaggeredVisibilityTracker : VisibleItemTracker() {
    @Suppress("PrivatePropertyName")
    private val SPAN_INDEX_LEFT = 0

    @Suppress("PrivatePropertyName")
    private val SPAN_INDEX_RIGHT = 1

    val spanOffsets = hashMapOf(
        Pair(SPAN_INDEX_LEFT, 0),
        Pair(SPAN_INDEX_RIGHT, 0)
    )

    var viewportHeight: Int = 0
    var scrollAllowed: Boolean? = null

    override fun computeVisiblePercent(rect: Rect, view: View, itemId: String): Int {
        val visiblePercent = super.computeVisiblePercent(rect, view, itemId)

        if (scrollAllowed != null) {
            return visiblePercent
        }

        val spanIndex = (view.layoutParams as StaggeredGridLayoutManager.LayoutParams).spanIndex
        val currentOffset = spanOffsets[spanIndex]

        if (currentOffset == -1) {
            // the span already reached the viewport height, keep the value tracked so far
            return if (trackedItems.containsKey(itemId)) trackedItems[itemId]!!.visiblePercent else -1
        }

        val itemHeight = view.measuredHeight
        val yTest = viewportHeight - spanOffsets[spanIndex]!! - itemHeight
        if (yTest < 0) {
            // Example: viewport 1000, offset 800 and item 300 give yTest -100, then 100 -
            // 10000/300 = 100 - 33 = 67 percent, with integer division truncating.
            val returnPercent = 100 - 100 * abs(yTest) / itemHeight
            spanOffsets[spanIndex] = -1
            return returnPercent
        }

        spanOffsets[spanIndex] = spanOffsets[spanIndex]!! + view.height
        return visiblePercent
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        this.recyclerView = recyclerView
        if (scrollAllowed == null || scrollAllowed == true) {
            super.onScrolled(recyclerView, dx, dy)
        }
    }
}
