/*
 * Adapts ItemTouchHelper's callback to two small interfaces. The adapter gets move requests and a
 * clear signal, and view holders that implement ItemTouchHelperViewHolder get selected and cleared
 * signals. Long-press dragging can be switched off at run time through setDragEnable. During one
 * drag, onMove fires once per swap. clearView fires once when the drag and its settle animation
 * end, and it tells the view holder before the adapter.
 */
package at.calnoren.gui.activity.card.detail.RecyclerViewHelper;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reorders a grid by long-press drag in all four directions; there is no swipe. The adapter moves
 * its rows and stores the order when the drag ends; the dragged view holder marks itself meanwhile.
 */
public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter adapter;

    /**
     * ItemTouchHelper reads this when a long press starts, so a change applies from the next press
     * on, not to a drag in progress.
     */
    private boolean dragEnable = true;

    public ItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        this.adapter = adapter;
    }

    public void setDragEnable(boolean dragEnable) {
        this.dragEnable = dragEnable;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnable;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the swap happened, and the drag continues from the
        // new slot. Returning false leaves the row where it was.
        return adapter.onItemMove(source.getBindingAdapterPosition(), target.getBindingAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemSelected();
        }
        // The holder's hook runs before the super call. When the drag ends, the state is
        // ACTION_STATE_IDLE and viewHolder is null, so the instanceof check fails and only the
        // start of a drag reaches onItemSelected.
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemClear();
        }
        // The adapter hears that the drag ended only after the view holder has restored its own
        // look.
        adapter.onItemClear();
    }
}
