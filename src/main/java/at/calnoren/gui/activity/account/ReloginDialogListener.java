/*
 * Dialog button listener that opens Helpshift from the login activity with the arguments true and
 * false, whichever button was pressed.
 */
package at.calnoren.gui.activity.account;

import android.content.DialogInterface;

public final class ReloginDialogListener implements DialogInterface.OnClickListener {
    public final LoginActivity activity;

    public ReloginDialogListener(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Same call as DialogButtonListener action 0.
        this.activity.openHelpshift(true, false);
    }
}
