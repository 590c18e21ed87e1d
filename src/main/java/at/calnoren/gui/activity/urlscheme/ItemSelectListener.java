/*
 * Handles a tap on a dialog's list by reading the tapped adapter item, dismissing the dialog and
 * posting the item to the callback. Dynatrace ENTER and EXIT calls bracket the whole step.
 */
package at.calnoren.gui.activity.urlscheme;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import at.calnoren.utils.MainThreadPoster;

public final class ItemSelectListener implements AdapterView.OnItemClickListener {

    public final android.widget.Adapter adapter;
    public final Dialog dialog;
    public final MainThreadPoster callback;

    public ItemSelectListener(android.widget.Adapter adapter, Dialog dialog, MainThreadPoster callback) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Dynatrace user-action tracking around the click
        com.dynatrace.android.callback.Callback.onItemSelected_ENTER(view);
        try {
            Object elem = adapter.getItem(position);
            // Dismissing before posting closes the dialog before the callback acts on the item.
            dialog.dismiss();
            callback.post(elem);
            com.dynatrace.android.callback.Callback.onItemSelected_EXIT();
        } catch (Throwable e) {
            // EXIT is reported on failure too, so each ENTER has a matching EXIT; the exception is
            // then rethrown unchanged.
            com.dynatrace.android.callback.Callback.onItemSelected_EXIT();
            throw e;
        }
    }
}
