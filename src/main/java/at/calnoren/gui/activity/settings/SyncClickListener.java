/*
 * Dialog button handler that resets the account for the info activity through AccountReset,
 * passing true and a null third argument; the button index is ignored.
 */
package at.calnoren.gui.activity.settings;

import android.content.DialogInterface;

import at.calnoren.sync.AccountReset;

public final class SyncClickListener implements DialogInterface.OnClickListener {

    public final InfoActivity activity;

    public SyncClickListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AccountReset.resetAccount(this.activity, true, null);
    }
}
