/*
 * Dialog button listener that resets the account through AccountReset. It passes the fragment's
 * activity, read at click time rather than at construction, together with false and null.
 */
package at.calnoren.gui.activity.account;

import android.content.DialogInterface;

import at.calnoren.sync.AccountReset;

public final class SyncDialogListener implements DialogInterface.OnClickListener {
    public final AccountDetailsFragment fragment;

    public SyncDialogListener(final AccountDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AccountReset.resetAccount(this.fragment.getActivity(), false, null);
    }
}
