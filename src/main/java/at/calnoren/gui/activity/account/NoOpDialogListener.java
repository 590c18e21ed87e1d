/*
 * Dialog button listener whose onClick does nothing for any action code, so pressing the button
 * leaves only the dialog's own handling. The action field is stored and public, but nothing here
 * reads it outside the switch.
 */
package at.calnoren.gui.activity.account;

import android.content.DialogInterface;

import at.calnoren.gui.activity.card.createedit.SignUpCardActivity;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    public final int action;

    public NoOpDialogListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Neither branch does anything; the click only closes the dialog.
        switch (action) {
            case 0: {
                break;
            }
            default: {
                break;
            }
        }
    }
}
