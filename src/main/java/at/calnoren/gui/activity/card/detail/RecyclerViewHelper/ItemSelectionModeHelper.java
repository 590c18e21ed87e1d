package at.calnoren.gui.activity.card.detail.RecyclerViewHelper;

/**
 * This interface describes the interaction between a View and its list adapter.
 * When using selection mode on a list use this interface to forward the
 * information to the RecyclerView.
 *
 */

public interface ItemSelectionModeHelper {

    /**
     * The selection mode decides whether it is possible to select a list item
     *
     * @param enterSelectionMode The selection mode (true means it is possible to select a list item,
     *                           false means it isn't)
     */
    void changeSelectionMode(boolean enterSelectionMode);

    /**
     * Change the selection mode for sorting
     *
     * @param onItemSelectionMode The new selection mode changes the view
     */
    void changeSortMode(boolean onItemSelectionMode);

    /**
     * An item has been selected
     *
     * @param position The position of the item in the list
     */
    void itemSelected(int position);

    /**
     * The selected items changed, check how many items are selected
     */
    void itemSelectionChanged();
}
