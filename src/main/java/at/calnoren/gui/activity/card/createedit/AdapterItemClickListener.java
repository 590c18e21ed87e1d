/*
 * Click listener for one row of the catalog element type list; it forwards the row's view holder
 * and the position given at construction to the adapter's requestable click listener.
 */
package at.calnoren.gui.activity.card.createedit;

import android.view.View;

public final class AdapterItemClickListener implements View.OnClickListener {
    public final CatalogElementTypeEndlessAdapter adapter;
    public final CatalogElementTypeEndlessAdapter.CatalogElementTypeViewHolder item;
    public final int position;

    public AdapterItemClickListener(CatalogElementTypeEndlessAdapter catalogElementTypeEndlessAdapter, CatalogElementTypeEndlessAdapter.CatalogElementTypeViewHolder catalogElementTypeViewHolder, int position) {
        this.adapter = catalogElementTypeEndlessAdapter;
        this.item = catalogElementTypeViewHolder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The enter and exit hooks bracket the click, and the exit call runs on both the normal
        // and the exception path, so each enter is paired with an exit.
        com.dynatrace.android.callback.Callback.onClick_ENTER(view);
        try {
            CatalogElementTypeEndlessAdapter.OnRequestableClickListener onRequestableClickListener = this.adapter.getRequestableClickListener();
            // With no listener set, the click does nothing beyond the hooks.
            if (onRequestableClickListener != null) {
                onRequestableClickListener.requestableClicked(this.item, this.position);
            }
            com.dynatrace.android.callback.Callback.onClick_EXIT();
        } catch (Throwable e) {
            com.dynatrace.android.callback.Callback.onClick_EXIT();
            throw e;
        }
    }
}
