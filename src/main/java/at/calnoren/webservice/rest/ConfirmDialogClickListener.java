/*
 * Dialog click handler that runs a supplied callback and then resets the account for the stored
 * activity, whichever dialog button triggered it.
 */
package at.calnoren.webservice.rest;

import android.app.Activity;
import android.content.DialogInterface;

import at.calnoren.sync.AccountReset;

public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    public final kotlin.jvm.functions.Function0 onConfirm;
    public final Activity activity;

    public ConfirmDialogClickListener(kotlin.jvm.functions.Function0 onConfirm, Activity activity) {
        this.onConfirm = onConfirm;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The callback always runs before the reset, and the which argument is never checked.
        onConfirm.invoke();
        AccountReset.resetAccount(this.activity, true, null);
    }
}
