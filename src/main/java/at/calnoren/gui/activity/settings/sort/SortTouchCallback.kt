/*
 * Adds drag-to-reorder to SortCatalogAdapter. A long press starts a drag on element rows, and the
 * header row gets no movement flags. onMove reorders the adapter's list in place by adjacent swaps
 * and reports the move. When the interaction ends, clearView hands the list without its header to
 * the listener, which is the view model. The view model then re-emits sortSetup, and the activity
 * rebuilds the adapter list from it.
 */
package at.calnoren.gui.activity.settings.sort

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

internal class SortTouchCallback(private val adapter: SortCatalogAdapter) : ItemTouchHelper.Callback() {
    override fun isLongPressDragEnabled(): Boolean = true

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: ViewHolder): Int {
        if (viewHolder.itemViewType != SortCatalogAdapter.VIEW_TYPE_ELEMENT)
            return makeMovementFlags(0, 0) // disable drag handler for header view type
        val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
        // Touch never starts a swipe here, because isItemViewSwipeEnabled returns false.
        val swipeFlags = ItemTouchHelper.START or ItemTouchHelper.END
        return makeMovementFlags(dragFlags, swipeFlags)
    }

    override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
        // not supported
    }

    override fun onMove(recyclerView: RecyclerView, srcViewHolder: ViewHolder, destViewHolder: ViewHolder): Boolean {
        val fromPosition: Int = srcViewHolder.bindingAdapterPosition
        val toPosition: Int = destViewHolder.bindingAdapterPosition
        val list = adapter.catalogElements

        // Determine the direction of the item movement (up or down)
        if (toPosition == 0) return true // can't move an element above the header
        // Adjacent swaps move the dragged item step by step. For example, moving from 1 to 3 in
        // [h, A, B, C] swaps (1,2) and then (2,3), which gives [h, B, C, A].
        if (fromPosition < toPosition) {
            // Moving down
            for (i in fromPosition until toPosition) {
                java.util.Collections.swap(list, i, i + 1)
            }
        } else {
            // Moving up
            if (toPosition + 1 <= fromPosition) {
                // Moving from 3 to 1 in [h, A, B, C] swaps (3,2) and then (2,1), which gives [h,
                // C, A, B].
                for (i in fromPosition downTo toPosition + 1) {
                    java.util.Collections.swap(list, i, i - 1)
                }
            }
        }
        // notifyItemMoved keeps the dragged view attached instead of rebinding the whole list.
        adapter.notifyItemMoved(fromPosition, toPosition)
        return true
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: ViewHolder) {
        with(adapter) {
            // The list handed over is a subList view of the adapter's list. The view model copies
            // from it into its own list.
            sortOrderChangedListener.updateElements(catalogElements.subList(1, catalogElements.size)) // ignore header
        }
    }
}
