/*
 * View holder callbacks for when its item is picked up or released.
 */
package at.calnoren.gui.activity.card.detail.RecyclerViewHelper;

public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
