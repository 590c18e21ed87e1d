/*
 * Marks the sign-up info as shown in the app preferences, then has the adapter rebind the clicked
 * row so the row is redrawn with the new flag.
 */
package at.calnoren.gui.activity.card.createedit;

import android.view.View;

import at.calnoren.data.storage.AppPreferences;

public final class EnableItemClickListener implements View.OnClickListener {
    public final CatalogElementTypeEndlessAdapter adapter;
    public final int position;

    public EnableItemClickListener(CatalogElementTypeEndlessAdapter catalogElementTypeEndlessAdapter, int position) {
        this.adapter = catalogElementTypeEndlessAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        com.dynatrace.android.callback.Callback.onClick_ENTER(view);
        try {
            ((AppPreferences) ((kotlin.Lazy) this.adapter.storageLazy).getValue()).setSignupInfoShown(true);
            // Only the row at the stored position is rebound; the other rows keep their current
            // views.
            this.adapter.notifyItemChanged(this.position);
            com.dynatrace.android.callback.Callback.onClick_EXIT();
        } catch (Throwable e) {
            com.dynatrace.android.callback.Callback.onClick_EXIT();
            throw e;
        }
    }
}
