/*
 * Handles a tap on a row of the server list dialog by passing the adapter, dialog, context, result
 * listener and tapped position to AppDialogs.onServerSelected.
 */
package at.calnoren.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import at.calnoren.gui.activity.splash.SplashActivity.TextResultListener;

public final class SplashItemClickListener implements AdapterView.OnItemClickListener {

    public final ServerAdapter host;
    public final Dialog dialog;
    public final Context context;
    public final TextResultListener listener;

    public SplashItemClickListener(ServerAdapter host, Dialog dialog, Context context, TextResultListener listener) {
        this.host = host;
        this.dialog = dialog;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ServerAdapter host = this.host;
        Dialog dialog = this.dialog;
        Context context = this.context;
        TextResultListener listener = this.listener;

        // The tracking callback's enter and exit hooks bracket the selection, and finally makes
        // exit run even if the handler throws.
        com.dynatrace.android.callback.Callback.onItemSelected_ENTER(view);
        try {
            // The position is passed on as the index of the tapped row in the adapter's list.
            AppDialogs.INSTANCE.onServerSelected(host, dialog, context, listener, position);
        } finally {
            com.dynatrace.android.callback.Callback.onItemSelected_EXIT();
        }
    }
}
