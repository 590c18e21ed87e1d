/*
 * Receives the advertising ID read by the Adjust SDK and shows it in a settings list item of the
 * info activity, then redraws that activity's whole list.
 */
package at.calnoren.gui.activity.settings;

import androidx.recyclerview.widget.RecyclerView;

import com.adjust.sdk.OnGoogleAdIdReadListener;

import at.calnoren.gui.activity.settings.adapter.ClickableItem;

public final class GoogleAdIdListener implements OnGoogleAdIdReadListener {

    public final ClickableItem adapter;
    public final InfoActivity activity;

    public GoogleAdIdListener(ClickableItem adapter, InfoActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public final void onGoogleAdIdRead(String it) {
        ClickableItem adapter = this.adapter;
        adapter.summary = it;
        // A null ID leaves the item disabled, so the row is shown but inactive.
        adapter.enabled = it != null;
        RecyclerView.Adapter infoAdapter = this.activity.adapter;
        // If the activity has no adapter yet, only the item is updated.
        if (infoAdapter != null) {
            infoAdapter.notifyDataSetChanged();
        }
    }
}
