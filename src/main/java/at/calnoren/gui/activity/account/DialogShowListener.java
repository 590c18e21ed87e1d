/*
 * Once the dialog is shown, swaps the positive button's listener (getButton(-1) is
 * BUTTON_POSITIVE) for a DialogOkClickListener. The buttons exist only after show, and the
 * replacement listener bypasses AlertDialog's automatic dismiss on that button.
 */
package at.calnoren.gui.activity.account;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final LoginActivity activity;

    public DialogShowListener(AlertDialog resetPasswordDialog, LoginActivity loginActivity) {
        this.dialog = resetPasswordDialog;
        this.activity = loginActivity;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        this.dialog.getButton(-1).setOnClickListener(new DialogOkClickListener(this.dialog, this.activity));
    }
}
