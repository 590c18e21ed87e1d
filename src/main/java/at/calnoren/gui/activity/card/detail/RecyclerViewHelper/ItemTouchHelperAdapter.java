/*
 * Adapter callbacks for moving a list item and ending its drag.
 */
package at.calnoren.gui.activity.card.detail.RecyclerViewHelper;

public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPos, int toPos);

    void onItemClear();
}
