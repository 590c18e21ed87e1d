/*
 * Click handler for the reset-password dialog's positive button that passes the dialog and the
 * login activity to sendPasswordReset, wrapped in Dynatrace enter and exit callbacks.
 */
package at.calnoren.gui.activity.account;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DialogOkClickListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final AlertDialog dialog;

    public DialogOkClickListener(final AlertDialog dialog, final LoginActivity activity) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        com.dynatrace.android.callback.Callback.onClick_ENTER(view);
        try {
            this.activity.sendPasswordReset(this.dialog, this.activity);
        } finally {
            com.dynatrace.android.callback.Callback.onClick_EXIT();
        }
    }
}
